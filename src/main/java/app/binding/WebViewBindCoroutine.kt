/*
 * Does the same lookup and bind as bindContent, but for a WebContentViewModel's web view model
 * into a WebViewBinding; a class with no registered binder throws.
 */
package app.binding

import app.viewbinding.ViewBinder
import app.databinding.WebViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun WebContentViewModelBinder.bindWebViewContent(
    scope: CoroutineScope,
    webViewModel: WebContentViewModel,
    bindingTarget: WebViewBinding
) {
    coroutineScope {
        val binderRegistry = viewModelBinders.value

        // Keys on the web view model's runtime class, not the content model's class.
        val viewModelType = webViewModel.webViewModel::class.java
        val binderProvider = binderRegistry.binders[viewModelType]
            ?: throw Exception("Unhandled ViewModel type: $viewModelType, actual ViewModel: ${webViewModel.webViewModel}")
        // The provider is invoked on every bind to get the binder.
        val contentBinder = binderProvider()

        with (contentBinder as ViewBinder<WebViewBinding, WebViewViewModel>) {
            bind(scope, bindingTarget, webViewModel.webViewModel)
        }
    }
}

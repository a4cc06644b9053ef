/*
 * Finds the binder registered for the runtime class of a WebContentViewModel's content model,
 * creates it and binds that model into a BrowserControlBinding in the given scope.
 */
package app.binding

import app.viewbinding.ViewBinder
import app.databinding.BrowserControlBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun WebContentViewModelBinder.bindContent(
    scope: CoroutineScope,
    webViewModel: WebContentViewModel,
    bindingTarget: BrowserControlBinding
) {
    coroutineScope {
        val binderRegistry = viewModelBinders.value

        val viewModel = webViewModel.contentModel
        val viewModelType = viewModel::class.java
        // The lookup uses the exact runtime class, and a class with no entry throws with both the
        // class and the model in the message.
        val binderProvider = binderRegistry.binders[viewModelType]
            ?: throw Exception("Unhandled ViewModel type: $viewModelType, actual ViewModel: $viewModel")
        val contentBinder = binderProvider()

        with (contentBinder as ViewBinder<BrowserControlBinding, InternalBrowserControlViewModel>) {
            bind(scope, bindingTarget, webViewModel.contentModel)
        }
    }
}

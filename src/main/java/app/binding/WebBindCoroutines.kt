/*
 * Gives WebContentViewModelBinder typed access to its registry delegate, and defines the two
 * coroutine bodies that its bind launches. One body passes the web view binding to
 * bindWebViewContent, and the other passes the browser control binding to bindContent. Both bodies
 * pass on the scope captured from bind, not the scope of the coroutine running them.
 */
package app.binding

import app.databinding.BrowserControlBinding
import app.databinding.WebViewBinding
import app.viewbinding.ViewBinderRegistry
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The web content section's binder's registry.
@Suppress("UNCHECKED_CAST")
val WebContentViewModelBinder.viewModelBinders: Lazy<ViewBinderRegistry>
    get() = `viewModelBinders$delegate` as Lazy<ViewBinderRegistry>

/** Binds the section's web view model to its web view (see bindWebViewContent). */
class WebViewBindCoroutine(
    private val binder: WebContentViewModelBinder,
    private val viewModel: WebContentViewModel,
    private val scope: CoroutineScope,
    private val binding: WebViewBinding,
) : suspend (CoroutineScope) -> Unit {
    // Accepts the (binder, model, scope, binding, completion) shape and delegates to the primary
    // constructor.
    constructor(binder: WebContentViewModelBinder, viewModel: WebContentViewModel, scope: CoroutineScope, binding: WebViewBinding, completion: Continuation<*>?) :
        this(binder, viewModel, scope, binding)

    // launched is not passed on, so work that bindWebViewContent starts belongs to the scope given
    // to bind.
    override suspend fun invoke(launched: CoroutineScope) = binder.bindWebViewContent(scope, viewModel, binding)
}

/** Binds the section's browser control model to its control bar (see bindContent). */
class ContentBindCoroutine(
    private val binder: WebContentViewModelBinder,
    private val viewModel: WebContentViewModel,
    private val scope: CoroutineScope,
    private val binding: BrowserControlBinding,
) : suspend (CoroutineScope) -> Unit {
    constructor(binder: WebContentViewModelBinder, viewModel: WebContentViewModel, scope: CoroutineScope, binding: BrowserControlBinding, completion: Continuation<*>?) :
        this(binder, viewModel, scope, binding)

    /**
     * As with the web view body, bindContent receives the captured scope rather than launched.
     */
    override suspend fun invoke(launched: CoroutineScope) = binder.bindContent(scope, viewModel, binding)
}

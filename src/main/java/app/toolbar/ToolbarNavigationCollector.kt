/*
 * Suspend function object that binds a toolbar by calling bindToolbar with the scope, view model
 * and binding it was built with.
 */
package app.toolbar

import app.databinding.ToolbarBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body that runs [bindToolbar] for one binding: navigation clicks run the current
 * navigation target.
 */
class ToolbarNavigationCollector(
    private val viewModel: ToolbarViewModel,
    private val scope: CoroutineScope,
    private val binding: ToolbarBinding,
) : suspend (CoroutineScope) -> Unit {

    constructor(viewModel: ToolbarViewModel, scope: CoroutineScope, binding: ToolbarBinding, completion: Continuation<*>?) :
        this(viewModel, scope, binding)

    /**
     * bindToolbar runs with the constructor's scope; the launching coroutine's scope argument is
     * not passed on.
     */
    override suspend fun invoke(launched: CoroutineScope) = bindToolbar(scope, viewModel, binding)
}

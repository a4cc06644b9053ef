/*
 * Binds an optional toolbar view model into the screen's toolbarContainer, in the same way as the
 * other bind jobs. A null value empties the container. Otherwise a ToolbarBinding is inflated into
 * it, and the binder registered for the view model's runtime class is created and bound inside
 * coroutineScope. The call therefore stays suspended while any coroutine the binder launched in
 * that scope is still running.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ScreenViewModelBinding
import app.databinding.ToolbarBinding
import app.toolbar.ToolbarViewModel
import app.viewbinding.ViewBinder
import app.viewbinding.inflateBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ToolbarBindJob(
    private val binding: ScreenViewModelBinding,
    private val screenBinder: ScreenViewModelBinder
) : suspend (ToolbarViewModel?) -> Unit {

    // The form Java launches it in: the continuation is unused, as in a suspend lambda.
    constructor(binding: ScreenViewModelBinding, screenBinder: ScreenViewModelBinder, completion: Continuation<*>?) :
        this(binding, screenBinder)

    override suspend operator fun invoke(value: ToolbarViewModel?) {
        // With no toolbar view model, the container is cleared and nothing is inflated or looked
        // up.
        if (value == null) {
            binding.toolbarContainer.removeAllViews()
            return
        }
        val toolbarBinding = binding.toolbarContainer.inflateBinding(ToolbarInflater)
        // Any coroutine the binder starts in this scope is a child of the call, so it is cancelled
        // together with the caller.
        coroutineScope {
            ToolbarBindCollector(
                screenBinder = screenBinder,
                value = value,
                toolbarBinding = toolbarBinding
            )(this)
        }
    }


    private class ToolbarBindCollector(
        private val screenBinder: ScreenViewModelBinder,
        private val value: ToolbarViewModel,
        private val toolbarBinding: ToolbarBinding
    ) {

        suspend operator fun invoke(scope: CoroutineScope) {
            // Look up the binder registered for the view model's runtime class
            val binderRegistry = screenBinder.binderRegistry.value
            val viewModelClass = value.javaClass
            // A missing registry entry for this exact runtime class throws, naming both the class
            // and the view model.
            val createBinder = binderRegistry.binders[viewModelClass]
                ?: throw Exception("Unhandled ViewModel type: $viewModelClass, actual ViewModel: $value")
            @Suppress("UNCHECKED_CAST")
            val viewBinder = createBinder() as ViewBinder<ToolbarBinding, ToolbarViewModel>
            viewBinder.bind(scope, toolbarBinding, value)
        }
    }

    object ToolbarInflater : (LayoutInflater, ViewGroup?, Boolean) -> ToolbarBinding {
        override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): ToolbarBinding {
            // The generated inflate both inflates the layout and attaches it to the container when
            // attachToParent is true.
            return ToolbarBinding.inflate(inflater, container, attachToParent)
        }
    }
}

/*
 * Collects a screen's state flow and shows a view for each state. Each non-null state chooses one
 * of three layouts by its type and inflates it into contentFrame. The ViewBinder registered for
 * the state's exact class then binds that view. Calling the object as a function simply forwards
 * to emit. Each emit stays suspended inside coroutineScope until the binder's launched work
 * finishes, so the collector does not return to the flow before that.
 */
package app.binding

import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.databinding.ContentViewModelBinding
import app.databinding.ScreenViewModelBinding
import app.databinding.SplashViewModelBinding
import app.databinding.TabbedContentViewModelBinding
import app.viewbinding.ViewBinder
import app.viewbinding.inflateBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ScreenStateBindCollector(
    private val host: ScreenViewModelBinder,
    private val binding: ScreenViewModelBinding
): FlowCollector<ViewModel?>, suspend (ViewModel?) -> Unit {

    // The form Java launches it in, binding first; the continuation is unused.
    constructor(binding: ScreenViewModelBinding, host: ScreenViewModelBinder, completion: Continuation<*>?) :
        this(host, binding)

    override suspend fun invoke(state: ViewModel?) = emit(state)

    override suspend fun emit(state: ViewModel?) {
        // Nothing is inflated or bound for a null state.
        if (state == null) {
            return
        }
        // A state of any other type yields null and is skipped without error, whereas a listed
        // type with no binder throws later.
        val viewBinding: ViewBinding? = when(state) {
            is SplashViewModel -> inflateBinding(binding.contentFrame, SplashViewModelBinding::inflate)
            is TabbedContentViewModel -> inflateBinding(binding.contentFrame, TabbedContentViewModelBinding::inflate)
            is ContentSectionViewModel -> inflateBinding(binding.contentFrame, ContentViewModelBinding::inflate)
            else -> null

        }
        if (viewBinding != null) {
            coroutineScope {
                // The scope passed in is the one coroutineScope opened, so the binder's coroutines
                // are children that emit waits for.
                ViewModelAttachCollector(host, state, viewBinding).invoke(this)
            }
        }
    }


    private class ViewModelAttachCollector(
        private val host: ScreenViewModelBinder,
        private val state: ViewModel,
        private val viewBinding: ViewBinding
    ) {
        fun invoke(scope: CoroutineScope) {
            // The registry is read again for each state, so a binder registered after construction
            // is still found.
            val binderRegistry = host.viewModelBinders.value
            val stateClass = state.javaClass
            val binderProvider = binderRegistry.binders[stateClass]
                ?: throw Exception("Unhandled ViewModel type: $stateClass, actual ViewModel: $state")

            @Suppress("UNCHECKED_CAST")
            val binder = binderProvider() as ViewBinder<ViewBinding, ViewModel>

            binder.bind(scope, viewBinding, state)
            // Let the newly attached view pick up the current window insets.
            ViewCompat.requestApplyInsets(viewBinding.root)
        }

    }
}

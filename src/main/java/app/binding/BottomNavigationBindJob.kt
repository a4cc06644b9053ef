/*
 * Binds an optional bottom-navigation view model into the screen's bottomNavigation container. A
 * null value empties the container. Otherwise a BottomNavBinding is inflated into the container,
 * and the collector looks up the binder factory registered for the view model's runtime class,
 * creates a binder and binds it. Binding runs inside coroutineScope, so the call stays suspended
 * until every coroutine the binder launches in that scope finishes or is cancelled.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.BottomNavBinding
import com.dub.app.centralaz.R
import app.databinding.ScreenViewModelBinding
import bottomnavigation.BottomNavigationViewModel
import app.viewbinding.ViewBinder
import app.viewbinding.inflateBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class BottomNavigationBindJob(
    private val binding: ScreenViewModelBinding,
    private val screenBinder: ScreenViewModelBinder
) : suspend (BottomNavigationViewModel?) -> Unit {

    // The form Java launches it in: the continuation is unused, as in a suspend lambda.
    constructor(binding: ScreenViewModelBinding, screenBinder: ScreenViewModelBinder, completion: Continuation<*>?) :
        this(binding, screenBinder)

    override suspend operator fun invoke(value: BottomNavigationViewModel?) {
        // A null view model clears the container and returns early, so no binding is inflated and
        // no binder is looked up.
        if (value == null) {
            binding.bottomNavigation.removeAllViews()
            return
        }
        val bottomBinding = binding.bottomNavigation.inflateBinding(BottomNavigationInflater)
        // coroutineScope ties the binder's coroutines to this call: cancelling the caller cancels
        // them, and a failure in one of them fails the call.
        coroutineScope {
            BottomNavigationBindCollector(
                screenBinder = screenBinder,
                value = value,
                bottomBinding = bottomBinding
            )(this)
        }
    }

    private class BottomNavigationBindCollector(
        private val screenBinder: ScreenViewModelBinder,
        private val value: BottomNavigationViewModel,
        private val bottomBinding: BottomNavBinding
    ) {

        suspend operator fun invoke(scope: CoroutineScope) {
            // Look up the binder registered for the view model's runtime class
            val binderRegistry = screenBinder.binderRegistry.value
            val viewModelClass = value.javaClass
            // The lookup uses the runtime class of value, and a class with no registered entry
            // throws, which fails the whole invoke.
            val createBinder = binderRegistry.binders[viewModelClass]
                ?: throw Exception("Unhandled ViewModel type: $viewModelClass, actual ViewModel: $value")
            @Suppress("UNCHECKED_CAST")
            val viewBinder = createBinder() as ViewBinder<BottomNavBinding, BottomNavigationViewModel>
            viewBinder.bind(scope, bottomBinding, value)
        }
    }

    object BottomNavigationInflater : (LayoutInflater, ViewGroup?, Boolean) -> BottomNavBinding {
        override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): BottomNavBinding {
            // The layout is inflated with attachToParent false so that the returned view is the
            // layout root rather than the container; attaching is done by hand below.
            val view = inflater.inflate(
                R.layout.bottom_navigation_view_model,
                container,
                false,
            )
            if (attachToParent) {
                // When attachToParent is true, container must be non-null, or the !! throws.
                container!!.addView(view)
            }
            if (view == null) {
                throw NullPointerException("rootView")
            }
            // The layout root must be a BottomNavigationView, otherwise this cast throws
            // ClassCastException.
            return BottomNavBinding(view as BottomNavigationView)
        }
    }
}

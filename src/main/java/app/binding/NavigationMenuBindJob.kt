/*
 * Binds an optional navigation menu view model into the navigation menu container and links it
 * with the drawer in both directions. A null value only empties the container. Otherwise a
 * MenuListBinding is inflated, and a drawer listener is added that writes drawer open and closed
 * changes into drawerOpen. Then, inside coroutineScope, the registered binder is bound and
 * drawerOpen and hasMenu are observed to open or close the drawer and set its lock mode. For
 * example, swiping the drawer open calls onChanged(true), which sets drawerOpen to true, and the
 * observer then calls openDrawer on the drawer.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import app.databinding.MenuListBinding
import app.databinding.ScreenViewModelBinding
import app.drawer.DrawerOpenListener
import app.drawer.addDrawerStateListener
import app.viewbinding.ViewBinder
import app.viewbinding.observeLifecycleFlow
import app.viewbinding.inflateBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

class NavigationMenuBindJob(
    private val binding: ScreenViewModelBinding,
    private val screenBinder: ScreenViewModelBinder
) : suspend (NavigationMenuViewModel?) -> Unit {

    // The form Java launches it in: the continuation is unused, as in a suspend lambda.
    constructor(binding: ScreenViewModelBinding, screenBinder: ScreenViewModelBinder, completion: Continuation<*>?) :
        this(binding, screenBinder)

    override suspend operator fun invoke(value: NavigationMenuViewModel?) {
        // With no view model, only the menu container is cleared and the method returns.
        if (value == null) {
            binding.navigationMenuContainer.removeAllViews()
            return
        }
        val menuBinding = binding.navigationMenuContainer.inflateBinding(NavigationMenuInflater)
        // Feeds the drawer's open and closed changes back into the view model's drawerOpen
        // through setOpen.
        binding.navigationDrawer.addDrawerStateListener(DrawerStateListener(value))
        coroutineScope {
            ViewModelBindCollector(
                screenBinder = screenBinder,
                value = value,
                menuBinding = menuBinding,
                binding = binding
            )(this)
        }
    }

    private class ViewModelBindCollector(
        private val screenBinder: ScreenViewModelBinder,
        private val value: NavigationMenuViewModel,
        private val menuBinding: MenuListBinding,
        private val binding: ScreenViewModelBinding
    ) {

        suspend operator fun invoke(scope: CoroutineScope) {
            // Look up the binder registered for the view model's runtime class
            val binderRegistry = screenBinder.binderRegistry.value
            val viewModelClass = value.javaClass
            // As in the other bind jobs, a view model class with no registered binder throws and
            // fails this call.
            val createBinder = binderRegistry.binders[viewModelClass]
                ?: throw Exception("Unhandled ViewModel type: $viewModelClass, actual ViewModel: $value")
            @Suppress("UNCHECKED_CAST")
            val viewBinder = createBinder() as ViewBinder<MenuListBinding, NavigationMenuViewModel>
            // The menu is bound before the drawer observers start, and all three run in the same
            // scope, so cancelling the scope stops all of them.
            viewBinder.bind(scope, menuBinding, value)
            // drawerOpen opens or closes the drawer, and hasMenu sets its lock mode.
            value.drawerOpen.observeLifecycleFlow(scope, DrawerOpenCollector(binding)::emit)
            value.hasMenu.observeLifecycleFlow(scope, DrawerLockCollector(binding)::emit)
        }

        /**
         * drawerOpen must not emit null here, because value!! throws on null. openDrawer and
         * closeDrawer both use the DrawerLayout's own foregroundGravity as the gravity.
         */
        class DrawerOpenCollector(private val binding: ScreenViewModelBinding) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                binding.navigationDrawer.apply {
                    if (value!!) {
                        openDrawer(foregroundGravity)
                    } else {
                        closeDrawer(foregroundGravity)
                    }
                }
            }
        }

        /**
         * A true value unlocks the drawer. A false value locks it closed, so it cannot be swiped
         * open.
         */
        class DrawerLockCollector(private val binding: ScreenViewModelBinding) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                binding.navigationDrawer.apply {
                    setDrawerLockMode(
                        if (value) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                    )
                }
            }
        }
    }

    object NavigationMenuInflater : (LayoutInflater, ViewGroup?, Boolean) -> MenuListBinding {
        /**
         * Delegates to the generated MenuListBinding.inflate, which both inflates the layout and
         * attaches it when attachToParent is true.
         */
        override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
            MenuListBinding.inflate(inflater, container, attachToParent)
    }

    class DrawerStateListener(
        private val value: NavigationMenuViewModel,
    ) : DrawerOpenListener {

        override fun onChanged(isOpen: Boolean) {
            // This write flows back through DrawerOpenCollector, so a drawer change ends with an
            // open or close call matching the state the drawer has just reached.
            value.drawerOpen.value = isOpen
        }
    }
}

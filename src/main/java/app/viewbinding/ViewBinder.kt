package app.viewbinding

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent

/**
 * Binds one kind of view model to one kind of view binding. Binders are looked up in the
 * [ViewBinderRegistry] by the view model's class; they reach their own dependencies through Koin.
 */
interface ViewBinder<B : ViewBinding, VM : ViewModel> : KoinComponent {

    // Not suspending: a binder launches its collectors in coroutineScope and returns at once.
    fun bind(coroutineScope: CoroutineScope, binding: B, viewModel: VM)
}

package app.toolbar

import app.databinding.ToolbarBinding
import app.viewbinding.collectFlowIn
import app.viewbinding.navigationClicks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.stateIn

suspend fun bindToolbar(scope: CoroutineScope, viewModel: ToolbarViewModel, binding: ToolbarBinding) {
    // stateIn suspends until the first target arrives, so every click finds a value to read.
    val navigationState = viewModel.navigationTarget.stateIn(scope)
    // Each navigation click runs the navigation target that is current at that moment.
    binding.toolbar.navigationClicks().collectFlowIn(scope) {
        navigationState.value.onNavigate()
    }
}

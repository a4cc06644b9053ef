/*
 * Launches the two collectors as separate coroutines of the activity's lifecycle scope. They run
 * side by side, a failure in one does not cancel the other, and both end when the activity is
 * destroyed.
 */
package activity

import androidx.lifecycle.lifecycleScope
import app.binding.ScreenViewModel
import kotlinx.coroutines.launch
import welbemex.kurogo.activity.ModuleActivity

/**
 * Keeps the status bar icons in step with the module screen while the activity lives: the splash
 * states (EdgeToEdgeCollector) and the toolbar's colours (EdgeToEdgeStateCollector).
 */
fun observeModuleViewModel(viewModel: ScreenViewModel, activity: ModuleActivity) {
    activity.lifecycleScope.launch { EdgeToEdgeCollector(viewModel, activity).run() }
    activity.lifecycleScope.launch { EdgeToEdgeStateCollector(viewModel, activity).run() }
}

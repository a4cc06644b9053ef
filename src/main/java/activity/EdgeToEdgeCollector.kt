package activity

import app.binding.ScreenViewModel
import welbemex.kurogo.activity.ModuleActivity

class EdgeToEdgeCollector(
    private val viewModel: ScreenViewModel,
    private val activity: ModuleActivity,
) {
    suspend fun run() {
        // Only SplashViewModel states reach the applier; this suspends as long as content
        // keeps emitting.
        viewModel.content.collect(FilteringCollector(EdgeToEdgeApplier(activity)))
    }
}

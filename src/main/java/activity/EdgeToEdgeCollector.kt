package activity

import app.binding.LoadStateViewModel
import welbemex.kurogo.activity.ModuleActivity

class EdgeToEdgeCollector(
    private val viewModel: LoadStateViewModel,
    private val activity: ModuleActivity,
) {
    suspend fun run() {
        // Only SplashViewModel states reach the applier; this suspends as long as loadingState
        // keeps emitting.
        viewModel.loadingState.collect(FilteringCollector(EdgeToEdgeApplier(activity)))
    }
}

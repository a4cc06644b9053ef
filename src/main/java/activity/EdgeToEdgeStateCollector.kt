package activity

import app.binding.LoadStateViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import welbemex.kurogo.activity.ModuleActivity

class EdgeToEdgeStateCollector(
    private val viewModel: LoadStateViewModel,
    private val activity: ModuleActivity,
) {
    /**
     * Each new errorState value drops the previous toolbar's state stream, and collectLatest
     * cancels an unfinished apply when a newer value arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run() =
        viewModel.errorState
            .flatMapLatest { ToolbarStateFlow(it).flow() }
            .let { LightStatusBarFlow(it) }
            .collectLatest { EdgeToEdgeStatusApplier(activity).emit(it) }
}

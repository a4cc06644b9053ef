package activity

import app.binding.ScreenViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import welbemex.kurogo.activity.ModuleActivity

class EdgeToEdgeStateCollector(
    private val viewModel: ScreenViewModel,
    private val activity: ModuleActivity,
) {
    /**
     * Each new toolbar value drops the previous toolbar's state stream, and collectLatest
     * cancels an unfinished apply when a newer value arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run() =
        viewModel.toolbar
            .flatMapLatest { ToolbarStateFlow(it).flow() }
            .let { LightStatusBarFlow(it) }
            .collectLatest { EdgeToEdgeStatusApplier(activity).emit(it) }
}

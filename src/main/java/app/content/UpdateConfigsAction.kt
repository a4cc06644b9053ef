/*
 * Coroutine block that publishes a new set of tab pipelines as one PipelineState; setupPipelines
 * launches it on the manager's scope with start index 0.
 */
package app.content

import content.pipeline.TabPipeline
import kotlinx.coroutines.CoroutineScope

internal class UpdateConfigsAction(
    private val manager: TabPipelineManager,
    private val configs: List<TabPipeline>,
    private val startIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.stateSetter.emit(PipelineState(configs, startIndex))
    }
}

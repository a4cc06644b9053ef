/*
 * Switches to pipeline 0 with refresh and hidden pipelines dismissed, then sends a refresh request
 * to each pipeline that is not active.
 */
package app.content

internal class RefreshAllToRootContentCoroutine(private val manager: TabPipelineManager) {
    suspend operator fun invoke() = manager.run {
        switchPipelineSuspend(0, doRefresh = true, dismissHiddenPipelines = true)
        pipelineStateFlow.value.run {
            pipelines.forEachIndexed { index, holder ->
                if (index != pipelineStateFlow.value.activePipelineIndex)
                    sendPipelineRequest(holder, doRefresh = true)
            }
        }
    }
}

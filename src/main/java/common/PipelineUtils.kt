package common

import app.content.PipelineState
import content.pipeline.PipelineHolder

object PipelineUtils {
    /** The active tab's pipeline, null when the active index is outside the list. */
    @JvmStatic
    fun currentPipeline(state: PipelineState): PipelineHolder? = state.pipelines.getOrNull(state.activePipelineIndex)
}

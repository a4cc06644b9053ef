/*
 * Static helpers that read the active tab's pipeline from the pipeline state and map the theme
 * mode to a dark flag.
 */
package common

import app.content.PipelineState
import content.pipeline.PipelineHolder
import theme.ThemeMode

object PipelineUtils {
    /** The active tab's pipeline, null when the active index is outside the list. */
    @JvmStatic
    fun currentPipeline(state: PipelineState): PipelineHolder? = state.pipelines.getOrNull(state.activePipelineIndex)

    /** Whether the theme asks for the dark variant of icons. */
    @JvmStatic
    fun isDarkTheme(mode: ThemeMode): Boolean = mode == ThemeMode.DARK
}

package pipeline

import app.content.PipelineState
import app.content.activePipeline
import content.pipeline.ContentPipeline

/** The active tab's pipeline, whose stack holds the page it shows. */
fun currentPage(state: PipelineState): ContentPipeline? = state.activePipeline()

/*
 * Acts as a function from a content request to its result. It forwards the request to the
 * pipeline's intake and returns that result unchanged, with one extra step for refreshes.
 */
package webcontent

import app.binding.ContentViewModel
import app.content.ContentRequest
import app.content.WebContentRequest
import app.content.ContentStackManipulation
import content.pipeline.ContentRequestResult
import content.pipeline.PipelineHolder

/**
 * What a page's own requests go to: the tab's handler chain, through its intake. A request to take
 * the stack's head (a pull to refresh) that the chain lets the web view load in place goes on the
 * stack in the head's place, so that the page is loaded again from the server.
 */
class PipelineRequestHandler(
    @Suppress("unused") private val viewModel: ContentViewModel,
    private val pipeline: PipelineHolder,
) : (ContentRequest) -> ContentRequestResult {
    override fun invoke(request: ContentRequest): ContentRequestResult = pipeline.intake.handleContentRequest(request).also { result ->
        if (result === ContentRequestResult.Ignored.INSTANCE && request.contentStackManipulation is ContentStackManipulation.ReplaceStackHeadEntry) {
            // This is the only place the store is touched. The cast means a refreshing request
            // must be a WebContentRequest, and Ignored is matched by identity with its single
            // instance.
            pipeline.store.apply(request as WebContentRequest)
        }
    }
}

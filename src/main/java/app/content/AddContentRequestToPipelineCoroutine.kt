/*
 * Sends a content request to the tab pipeline at a given index once the pipeline state has a
 * pipeline, waiting for loaded content first when refreshing. A web request that pops the stack is
 * rewritten to target the matching stacked entry.
 */
package app.content

import kotlinx.coroutines.flow.first

internal class AddContentRequestToPipelineCoroutine(
    private val manager: TabPipelineManager,
    private val index: Int,
    private val shouldRefresh: Boolean,
    private val request: ContentRequest
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    internal class PipelineNotEmptyCheck {

        operator fun invoke(state: PipelineState): Boolean {
            return state.pipelines.isNotEmpty()
        }
    }

    internal class LoadedCountCheck {

        operator fun invoke(count: Int): Boolean {
            return count > 0
        }
    }

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        manager.run {
            // Suspends until the state holds at least one pipeline and takes the first state that
            // passes the check.
            val state = pipelineStateFlow.first(PipelineNotEmptyCheck()::invoke)
            // An index past the end ends the call without handling the request.
            val pipeline = state.pipelines.getOrNull(index) ?: return
            if (shouldRefresh)
                // Waits for a loaded count above zero: 0 keeps waiting, 1 proceeds.
                pipeline.stackState.loadedCount.first(LoadedCountCheck()::invoke)
            var childRequest = request
            val webRequest = request as? WebContentRequest
            val manipulation = webRequest?.stackManipulation()
            if (webRequest != null && manipulation is ContentStackManipulation.PopStackToEntry) {
                manipulation.matcher?.let { matcher ->
                    // Pop back to the most recent stacked request the matcher accepts.
                    pipeline.stackState.requests.value.findLast {
                        matcher(
                            request,
                            it
                        )
                    }?.let { match ->
                        childRequest = webRequest.copy(
                            popBackStackTo = match
                        )
                    }
                }
            }
            // Handles either the original request or the copy with popBackStackTo set.
            pipeline.contentPipeline.handleContentRequest(childRequest)
        }
    }
}

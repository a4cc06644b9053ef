/*
 * Keeps the controller's pipeline view models in step with its pipeline state. It collects the
 * state, passes on only states whose token differs from the previous one, and runs
 * PipelineUpdateCoroutine inside coroutineScope for each. A state that repeats the token, even
 * with different pipelines, triggers no update.
 */
package app.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

class PipelinesCollector(
    private val owner: ContentPipelineController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only a token change restarts work. collectLatest cancels the running request when a
        // state with a new token arrives.
        owner.pipelineState
            .distinctUntilChangedBy(PipelineTokenSelector)
            .collectLatest(UpdatePipelinesAction(owner))
    }

    object PipelineTokenSelector : (PipelineState) -> Any? {
        /**
         * Selects the token of the given PipelineState.
         *
         * @param it PipelineState the state to get the token
         * @return the token
         */
        override fun invoke(it: PipelineState): Any? {
            // Tokens are compared with equals, and two null tokens count as equal, so a run of
            // states with null tokens updates only once.
            return it.token
        }
    }

    class UpdatePipelinesAction(
        private val owner: ContentPipelineController,
    ) : suspend (PipelineState) -> Unit {
        override suspend fun invoke(item: PipelineState) {
            // coroutineScope waits for every child the request launches, so cancelling this action
            // also cancels them.
            coroutineScope(PipelineUpdateCoroutine(owner, item))
        }
    }
}

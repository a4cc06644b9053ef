/*
 * Producer body that sends the active pipeline's stack size into a channel. It watches pipeline
 * states and, for each one, follows the active pipeline's store to its stackSize flow, then sends
 * every size it reports. Both levels use collectLatest, so a newer value cancels the work still
 * running for the older one.
 */
package app.content

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest

class StackSizeLambda(
    private val contentInitializer: ContentInitializer
) : suspend (ProducerScope<Int>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Int>) {
        // When a new pipeline state arrives, the relay for the previous state is cancelled, so
        // sizes from an outdated pipeline stop being sent.
        contentInitializer.pipelineManager.pipelineStates.collectLatest { state ->
            StackSizeRelayLambda(scope).invoke(
                state
            )
        }
    }

    class StackSizeRelayLambda(
        private val scope: ProducerScope<Int>
    ) : suspend (PipelineState) -> Unit {
        override suspend fun invoke(state: PipelineState) {
            // If there is no active pipeline, store or stackSize flow, this returns at once and
            // nothing is sent until the next state arrives.
            state.activePipeline()?.let { activePipeline ->
                activePipeline.store?.also { store ->
                    store.stackSize?.let { flow ->
                        flow.collectLatest { pipelineStackSize ->
                            StackSizeSinkLambda(scope).invoke(
                                pipelineStackSize
                            )
                        }
                    }
                }
            }
        }

        class StackSizeSinkLambda(
            private val scope: ProducerScope<Int>
        ) : suspend (Int) -> Unit {
            override suspend fun invoke(value: Int) {
                // send suspends while the channel is full. If a newer size arrives in the
                // meantime, the enclosing collectLatest cancels the pending send.
                scope.send(
                    value
                )
            }
        }
    }
}

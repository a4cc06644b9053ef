package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StackSizeFlow(
    private val upstream: Flow<PipelineState>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(
            StackSizeCollector(
                collector
            )
        )
    }

    class StackSizeCollector(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<PipelineState> {
        /**
         * Emits the count for every state, including zero and unchanged counts.
         */
        override suspend fun emit(value: PipelineState) {
            downstream.emit(
                value.pipelines.size
            )
        }
    }
}

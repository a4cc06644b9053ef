/*
 * Maps a flow of pipeline states to their pipeline counts. collect wraps the downstream in
 * PipelineCountCollector and hands it upstream, so a state with three pipelines emits 3.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PipelineCountFlow(
    private val upstream: Flow<PipelineState>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(
            PipelineCountCollector(
                collector
            )
        )
    }

    class PipelineCountCollector(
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

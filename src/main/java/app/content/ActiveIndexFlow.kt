/*
 * Maps a StateFlow of pipeline states to a flow of their active pipeline indices. It wraps the
 * downstream collector in ActiveIndexCollector and collects the upstream with it.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ActiveIndexFlow(
    private val upstream: StateFlow<PipelineState>,
) : Flow<Int> {

    /**
     * Because upstream is a StateFlow, this collect never completes on its own and ends only when
     * the collecting coroutine is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each upstream state becomes its active pipeline index. Equal indices are not filtered,
        // so two distinct states can emit the same index twice.
        upstream.collect(ActiveIndexCollector(collector))
    }

    class ActiveIndexCollector(
        private val downstream: FlowCollector<Int>,
    ) : FlowCollector<PipelineState> {
        override suspend fun emit(value: PipelineState) {
            downstream.emit(value.activePipelineIndex)
        }
    }
}

/*
 * Filters an untyped flow down to finished login states. collect wraps the downstream collector in
 * FinishedLoginCollector and hands it to the upstream, so each value is filtered as it arrives,
 * with no buffering.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FinishedLoginFlow(
    private val upstream: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(
            FinishedLoginCollector(collector)
        )
    }

    class FinishedLoginCollector(
        private val downstream: FlowCollector<Any>
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Matches Final and its subtypes; everything else is dropped, though the output stays
            // typed Any.
            if(value is Final) {
                downstream.emit(
                    value
                )
            }
        }
    }
}

/*
 * Cold like its upstream: every collect re-collects upstream and emits a new SingleEvent for each
 * value, in the same order.
 */
package app.flow

import events.SingleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Wraps each value of upstream in a [SingleEvent], so a replayed value is not acted on twice. */
class FlowWrapper<T>(private val upstream: Flow<T>) : Flow<SingleEvent<T>> {
    override suspend fun collect(collector: FlowCollector<SingleEvent<T>>) {
        upstream.collect { collector.emit(SingleEvent(it)) }
    }
}

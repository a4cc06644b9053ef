package app.binding

import app.screen.Screen
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FlatMapLatestCollector(
    private val downstream: FlowCollector<Any?>
): FlowCollector<Any?> {
    /**
     * Non-Screen values throw ClassCastException. emitAll suspends until that screen's state flow
     * completes.
     */
    override suspend fun emit(value: Any?) {
        downstream.emitAll((value as Screen).state)
    }

}

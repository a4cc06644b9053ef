/*
 * transformLatest step that turns a flow of toolbars into the visibility of the current toolbar by
 * forwarding each toolbar's visibleFlow downstream.
 */
package app.binding

import app.toolbar.ToolbarViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * When transformLatest receives a newer toolbar, it cancels the running emitAll, so only the
 * newest toolbar's visibility reaches downstream.
 */
class ToolbarVisibleCollector(): suspend (FlowCollector<Any?>, Any?) -> Unit {

    // The (arity, completion) form Java builds it with for transformLatest.
    constructor(arity: Int, completion: Continuation<*>?) : this()

    /**
     * Non-toolbar values throw ClassCastException. emitAll suspends until that toolbar's
     * visibility flow completes.
     */
    override suspend fun invoke(downstream: FlowCollector<Any?>, value: Any?) {
        downstream.emitAll((value as ToolbarViewModel).visibleFlow)
    }

}

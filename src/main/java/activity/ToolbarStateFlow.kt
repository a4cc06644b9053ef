/*
 * Wraps a value that should be a ToolbarViewModel in a cold flow of that toolbar's states. The
 * cast runs inside the flow builder, so a wrong type fails when the flow is collected, not when it
 * is built.
 */
package activity

import app.toolbar.ToolbarViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

class ToolbarStateFlow(private val upstreamValue: Any?) {
    fun flow(): Flow<Any?> =
        flow {
            // A null upstream value gives an empty flow; any other non-ToolbarViewModel value
            // throws.
            val toolbar = upstreamValue as ToolbarViewModel?
            emitAll(toolbar?.stateFlow ?: emptyFlow())
        }
}

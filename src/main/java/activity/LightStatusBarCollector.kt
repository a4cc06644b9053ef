/*
 * Maps each toolbar state that upstream emits to whether the status bar should use light icons,
 * and hands that Boolean to the wrapped collector.
 */
package activity

import app.state.ToolbarState
import app.util.isLightStatusBar
import kotlinx.coroutines.flow.FlowCollector

class LightStatusBarCollector(private val delegate: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null or non-ToolbarState values throw, so upstream must emit only ToolbarState.
        val lightStatusBar = isLightStatusBar(value as ToolbarState)
        // Emitting suspends until the delegate has taken the value, so a slow consumer holds back
        // upstream.
        delegate.emit(lightStatusBar)
    }
}

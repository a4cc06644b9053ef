/*
 * Turns each boolean from upstream into a JavaScript snippet that creates an event and dispatches
 * it on window. True produces "pageshow" and false produces "pagehide".
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageShowScriptFlow(
    private val upstream: Flow<Boolean>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            PageShowScriptCollector(
                collector
            )
        )
    }

    class PageShowScriptCollector(
        private val downstream: FlowCollector<String>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Exactly one script is emitted per value, so repeated equal values each produce a
            // script. Both initEvent flags are false, so the event neither bubbles nor can be
            // cancelled.
            downstream.emit(
                "var evt = document.createEvent('Event');\nevt.initEvent('" +
                    (if (value) "pageshow" else "pagehide") +
                    "', false, false);\nwindow.dispatchEvent(evt);"
            )
        }
    }
}

/*
 * Turns each login result into a cancellation signal, so downstream sees one Cancellation.INSTANCE
 * per upstream value and learns nothing else from it.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginCancelledFlow(
    private val upstream: LoginResultFlow
) : Flow<Cancellation> {
    /**
     * Every upstream login result becomes one Cancellation, and its value is ignored.
     */
    override suspend fun collect(collector: FlowCollector<Cancellation>) {
        upstream.collect {
            collector.emit(Cancellation.INSTANCE)
        }
    }
}

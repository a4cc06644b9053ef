/*
 * Turns each required-login value from LoginRequiredFlow into the LoginStarted signal, so a login
 * required twice yields two LoginStarted emissions.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginStartedFlow(
    private val upstream: LoginRequiredFlow<LoginFinished>
) : Flow<LoginStarted> {
    /**
     * Each upstream value, whatever it holds, becomes one LoginStarted emission.
     */
    override suspend fun collect(collector: FlowCollector<LoginStarted>) {
        upstream.collect {
            collector.emit(LoginStarted.INSTANCE)
        }
    }
}

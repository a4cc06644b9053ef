/*
 * Maps a flow of finished login states to LoginStep values that carry each state's content body.
 * collect wraps the downstream in LoginStepCollector and passes it upstream; because the source is
 * untyped, the collector is created for Any? and does the narrowing itself.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.api.LoginState

internal class LoginStepFlow(
    private val source: Flow<*>
) : Flow<LoginStep> {

    override suspend fun collect(collector: FlowCollector<LoginStep>) {
        source.collect(
            LoginStepFlow.LoginStepCollector<Any?>(
                collector
            )
        )
    }

    internal class LoginStepCollector<T>(
        private val downstream: FlowCollector<LoginStep>
    ) : FlowCollector<T> {

        /**
         * Every upstream value must be a LoginState.Finished, or the cast throws. Finished states
         * with null content emit nothing.
         */
        override suspend fun emit(value: T) {
            (value as LoginState.Finished).content?.let { body ->
                downstream.emit(LoginStep(body))
            }
        }
    }
}

package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.api.LoginState

internal class MappedContentFlow(
    private val source: Flow<*>
) : Flow<LoginStep> {

    override suspend fun collect(collector: FlowCollector<LoginStep>) {
        source.collect(
            MappedContentFlow.MappedContentCollector<Any?>(
                collector
            )
        )
    }

    internal class MappedContentCollector<T>(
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

/*
 * Narrows a flow of any type to its LoginRequired values; T only bounds the input, and the output
 * keeps the upstream's order.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginRequiredFlow<T : Any>(
    private val upstream: Flow<T>
) : Flow<LoginRequired> {
    /**
     * Passes on only LoginRequired values and drops every other upstream value.
     */
    override suspend fun collect(collector: FlowCollector<LoginRequired>) {
        upstream.collect {
            if (it is LoginRequired) { collector.emit(it) }
        }
    }
}

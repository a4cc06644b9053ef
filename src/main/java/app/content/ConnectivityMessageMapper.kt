package app.content

import app.connectivity.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectivityMessageMapper(private val source: Flow<ConnectionState>) : Flow<Boolean> {

    /**
     * Collects a flow of boolean values using the provided [FlowCollector].
     *
     * The connectivity states of the source are mapped by [ConnectivityMapCollector] before they are
     * passed to the downstream collector.
     *
     * @param collector The FlowCollector to receive the collected boolean values.
     * @see FlowCollector
     * @see Flow
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A new wrapper is made for each collect call, so concurrent collectors share no mapping
        // state.
        val values = ConnectivityMapCollector(collector)
        source.collect(values)
    }
}

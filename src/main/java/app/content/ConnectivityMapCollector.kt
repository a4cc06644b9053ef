package app.content

import app.network.NetworkStatus as ConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectivityMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<ConnectionState> {

    /**
     * Emits a boolean value to the downstream collector based on the given connectivity state.
     *
     * This function implements the [FlowCollector] interface. It receives a [ConnectionState]
     * value and converts it to a boolean, emitting `true` if the state is not [ConnectionState.Loading],
     * and `false` otherwise. The converted boolean is then emitted to the downstream collector.
     *
     * @param value The connectivity state to be evaluated and emitted.
     * @see FlowCollector
     */
    override suspend fun emit(value: ConnectionState) {
        // Only Loading maps to false. Every other ConnectionState maps to true, including any
        // subtype added later.
        val isConnected = value !is ConnectionState.Loading
        collector.emit(isConnected)
    }
}

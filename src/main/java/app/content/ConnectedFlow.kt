/*
 * Turns a flow of nullable network states into plain booleans that say whether the network is
 * connected.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.network.NetworkStatus as NetworkState

class ConnectedFlow(val upstream: Flow<NetworkState?>) : Flow<Boolean> {
    /**
     * Each collect starts its own collection of upstream.
     */
    override suspend fun collect(emitter: FlowCollector<Boolean>) {
        // A null state and a false flag both emit false.
        upstream.collect { emitter.emit((it?.isConnected == true)) }
    }
}

package app.content

import app.api.NetworkState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps the upstream state to whether the toolbar should be shown; no state means shown. */
class ToolbarVisibilityFlow(private val upstream: Flow<NetworkState?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(object : FlowCollector<NetworkState?> {
            override suspend fun emit(value: NetworkState?) {
                // A null state shows the toolbar; only a non-null state with showsToolbar false
                // hides it.
                collector.emit(!(value != null && !value.showsToolbar))
            }
        })
    }
}

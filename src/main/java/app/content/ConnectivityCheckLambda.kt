package app.content

import androidx.lifecycle.LiveDataScope
import c.c0_2
import ca.k0_2
import fa.y_2

internal class ConnectivityCheckLambda(private val viewModel: ConnectivityMessageViewModel) {

    /**
     * Emits whether connectivity is available, based on the network status of the [ConnectivityMessageViewModel].
     *
     * The function first waits on the network status flow combined with the [AwaitFirstConnection] lambda. It then
     * maps the network status to a boolean with [ConnectivityMessageMapper] and emits the result as a source of the
     * given [LiveDataScope].
     *
     * @see ConnectivityMapCollector
     * @see ConnectivityMessageMapper
     * @see AwaitFirstConnection
     */
    suspend operator fun LiveDataScope<Boolean>.invoke() {
        val policy = AwaitFirstConnection()
        val flow = viewModel.networkStatus
        val mappedFlow = y_2(flow, policy)
        // The source below is emitted only after this call returns.
        c0_2.o(mappedFlow)
        // A separate collection of networkStatus, independent of the flow used above; Loading maps
        // to false.
        val loadingMapped = ConnectivityMessageMapper(viewModel.networkStatus)
        emitSource(k0_2.b(loadingMapped))
    }
}

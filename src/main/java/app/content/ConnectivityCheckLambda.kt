package app.content

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.collect
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.takeWhile

internal class ConnectivityCheckLambda(private val viewModel: ConnectivityMessageViewModel) : suspend (LiveDataScope<Boolean>) -> Unit {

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
    override suspend fun invoke(scope: LiveDataScope<Boolean>): Unit = scope.run {
        val policy = AwaitFirstConnection(2, null)
        val flow = viewModel.networkStatus
        val mappedFlow = flow.takeWhile(policy as suspend (Any?) -> Boolean)
        // The source below is emitted only after this call returns.
        mappedFlow.collect()
        // A separate collection of networkStatus, independent of the flow used above; Loading maps
        // to false.
        val loadingMapped = ConnectivityMessageMapper(viewModel.networkStatus)
        emitSource(loadingMapped.asLiveData())
    }
}

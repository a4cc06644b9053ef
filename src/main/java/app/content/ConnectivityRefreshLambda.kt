package app.content

import kotlinx.coroutines.CoroutineScope

internal class ConnectivityRefreshLambda(private val viewModel: ConnectivityMessageViewModel) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: ConnectivityMessageViewModel, completion: kotlin.coroutines.Continuation<*>?) : this(viewModel)


    /**
     * Triggers a connectivity refresh by emitting a signal to the view model's refresh requests flow.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.refreshRequests
        // emit may suspend, so this returns once the signal is accepted.
        flow.emit(kotlin.Unit)
    }
}

package app.content

import kotlinx.coroutines.CoroutineScope

internal class ConnectivityRefreshLambda(private val viewModel: ConnectivityMessageViewModel) {

    /**
     * Triggers a connectivity refresh by emitting a signal to the view model's refresh requests flow.
     */
    suspend operator fun CoroutineScope.invoke() {
        val flow = viewModel.refreshRequests
        // emit may suspend, so this returns once the signal is accepted.
        flow.emit(kotlin.Unit)
    }
}

package app.network

/** Whether the current activity has a usable network: [Loading] while it waits for one. */
sealed class NetworkStatus {
    object Connected : NetworkStatus()

    object Loading : NetworkStatus()
}

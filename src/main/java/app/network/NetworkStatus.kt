/*
 * Emits the status at once and then on each default-network change, dropping repeats. The callback
 * is registered when collection starts and removed when it stops.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether the current activity has a usable network: [Loading] while it waits for one. */
sealed class NetworkStatus {
    object Connected : NetworkStatus()

    /**
     * Defined on the sealed class, so it is true only for Connected.
     */
    val isConnected: Boolean get() = this is Connected

    object Loading : NetworkStatus()
}

/** This context's network status now and at every change of the default network. */
@Suppress("DEPRECATION")
fun Context.networkStatusChanges(): Flow<NetworkStatus> = callbackFlow {
    // Throws when the context gives no ConnectivityManager.
    val manager = getSystemService(ConnectivityManager::class.java)!!
    fun current(): NetworkStatus =
        if (manager.activeNetworkInfo?.isConnected == true) NetworkStatus.Connected else NetworkStatus.Loading
    // For example, Connected here followed by onAvailable sends Connected twice, and
    // distinctUntilChanged passes it on once.
    trySend(current())
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            trySend(NetworkStatus.Connected)
        }

        override fun onLost(network: Network) {
            // On loss the status is worked out again, because another network may still be active.
            trySend(current())
        }
    }
    manager.registerDefaultNetworkCallback(callback)
    awaitClose { manager.unregisterNetworkCallback(callback) }
}.distinctUntilChanged()

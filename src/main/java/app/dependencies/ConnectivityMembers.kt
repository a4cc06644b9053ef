package app.dependencies

import androidx.lifecycle.asFlow
import app.content.ConnectivityMessageViewModel
import kotlinx.coroutines.flow.Flow

/** Whether the device is connected now and at every change. */
val ConnectivityMessageViewModel.isConnected: Flow<Boolean>
    get() = connectivityState.asFlow()

/*
 * Holds the state a connectivity banner binds to. That state is a network status flow, an offline
 * flag that starts at false, a connectivity LiveData computed by ConnectivityCheckLambda, the
 * offline text and a shared flow for refresh requests. isConnected is the same object as
 * connectivityState.
 */
package app.content;

import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dub.app.centralaz.R;

import app.network.NetworkStatus;
import app.resources.ResourceProvider;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ConnectivityMessageViewModel extends ViewModel {
    public final kotlinx.coroutines.flow.MutableSharedFlow<kotlin.Unit> refreshRequests;
    public final kotlinx.coroutines.flow.Flow<NetworkStatus> networkStatus;
    public final MutableLiveData<Boolean> offlineState;
    public final LiveData<Boolean> connectivityState;
    public final String offlineMessage;
    public final CoroutineScope viewModelScope;
    /** The banner hides while this is true. */
    public final LiveData<Boolean> isConnected;

    public ConnectivityMessageViewModel(kotlinx.coroutines.flow.Flow<NetworkStatus> networkStatus, ResourceProvider resourceProvider, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(networkStatus, "networkStatus");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        this.networkStatus = networkStatus;
        this.viewModelScope = scope;
        this.offlineState = new MutableLiveData<>(Boolean.FALSE);
        ConnectivityCheckLambda liveDataBlock = new ConnectivityCheckLambda(this);
        // The liveData block runs while there are active observers and keeps running for 5000 ms
        // after the last one leaves, so a brief gap between observers does not restart it.
        this.connectivityState = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, liveDataBlock);
        this.isConnected = this.connectivityState;
        this.offlineMessage = resourceProvider.getString(R.string.showing_offline_content);
        // With no replay and no buffer, an emit suspends until every current collector takes the
        // value. A value emitted while nothing collects is dropped.
        this.refreshRequests = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    }
}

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

/**
 * Backs the offline message banner: its text, the busy indicator state and the connectivity state.
 */
public final class ConnectivityMessageViewModel extends ViewModel {
    public final fa.a1_2 refreshRequests;
    public final fa.f_2<NetworkStatus> networkStatus;
    public final MutableLiveData<Boolean> offlineState;
    public final LiveData<Boolean> connectivityState;
    public final String offlineMessage;
    public final CoroutineScope viewModelScope;

    public ConnectivityMessageViewModel(fa.c_2 networkState, ResourceProvider resourceProvider, ha.f_2 scope) {
        Intrinsics.checkNotNullParameter(networkState, "networkStatus");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        this.networkStatus = networkState;
        this.viewModelScope = scope;
        // Starts false, so the busy box is hidden until something sets it.
        this.offlineState = new MutableLiveData<>(Boolean.FALSE);
        ConnectivityLiveDataBlock liveDataBlock = new ConnectivityLiveDataBlock(this, null);
        // Per androidx liveData, the block keeps running for 5000 ms after the last observer goes
        // inactive and is cancelled only after that.
        this.connectivityState = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, liveDataBlock);
        // Resolved once at construction; it does not change later.
        this.offlineMessage = resourceProvider.getString(R.string.showing_offline_content);
        this.refreshRequests = fa.c1_2.b(0, 0, 7);
    }
}

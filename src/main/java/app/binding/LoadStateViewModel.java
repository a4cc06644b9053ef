package app.binding;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Four independent state flows. Each starts at null, so a new collector sees null until a value is
 * set.
 */
public final class LoadStateViewModel extends ViewModel {
    public final MutableStateFlow<Object> loadingState = StateFlowKt.MutableStateFlow((Object)null);
    public final MutableStateFlow<Object> errorState = StateFlowKt.MutableStateFlow((Object)null);
    public final MutableStateFlow<Object> emptyState = StateFlowKt.MutableStateFlow((Object)null);
    public final MutableStateFlow<Object> retryState = StateFlowKt.MutableStateFlow((Object)null);
}

/*
 * Holds the screen's four sections (content, toolbar, bottom navigation and navigation menu) as
 * untyped state flows that readers cast.
 */
package app.binding;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Four independent state flows. Each starts at null, so a new collector sees null until a value is
 * set.
 */
public final class ScreenViewModel extends ViewModel {
    /**
     * A state flow keeps only its latest value and skips a value equal to the current one, so
     * setting an equal object again notifies no one.
     */
    public final MutableStateFlow<Object> content = StateFlowKt.MutableStateFlow((Object)null);
    public final MutableStateFlow<Object> toolbar = StateFlowKt.MutableStateFlow((Object)null);
    public final MutableStateFlow<Object> bottomNavigation = StateFlowKt.MutableStateFlow((Object)null);
    public final MutableStateFlow<Object> navigationMenu = StateFlowKt.MutableStateFlow((Object)null);
}

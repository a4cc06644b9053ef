/*
 * Holds the control bar's theme and button states as LiveData, plus a shared flow of button
 * actions that click handlers emit into. The flow keeps no replay, so a collector that subscribes
 * later misses earlier actions.
 */
package app.binding

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.theme.BrowserControlsTheme
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The internal browser control bar: its colours, which buttons are enabled, and the actions its
 * buttons send.
 */
class InternalBrowserControlViewModel(
    @JvmField val theme: LiveData<BrowserControlsTheme?>,
    @JvmField val backEnabled: LiveData<Boolean>,
    @JvmField val forwardEnabled: LiveData<Boolean>,
    @JvmField val refreshEnabled: LiveData<Boolean>,
) : ViewModel() {

    // Buffered, so a click's tryEmit is not lost while the collector is busy.
    @JvmField val actions = MutableSharedFlow<Action>(extraBufferCapacity = 16)

    enum class Action { GO_BACK, GO_FORWARD, OPEN_IN_EXTERNAL_BROWSER, REFRESH }
}

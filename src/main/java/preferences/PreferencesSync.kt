/*
 * Mirrors a current-site state flow into AppPreferences and reloads on each later change;
 * CountDownCallback runs an action after a set number of calls.
 */
package preferences

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.atomic.AtomicInteger

/** Calls [onDone] once [counter] has been counted down to zero. */
class CountDownCallback(private val counter: AtomicInteger, private val onDone: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Only the call that reaches exactly zero runs onDone; any later call goes negative and
        // does nothing.
        if (counter.decrementAndGet() == 0) onDone()
    }
}

/** Follows the current site: its preferences become the site preferences, and the API reloads on a change. */
class PreferencesSync(currentSiteId: MutableStateFlow<String?>, reload: () -> Unit) {
    init {
        val scope = GlobalScope
        currentSiteId.onEach { siteId ->
            AppPreferences.currentSiteId = siteId
            siteId?.let { AppPreferences.addSiteId(it) }
        }.launchIn(scope)
        // drop(1) skips the value held at subscription, so only later site changes reload.
        currentSiteId.drop(1).onEach { reload() }.launchIn(scope)
    }
}

/*
 * Tracks foreground state in volatile fields that onActivityEvent overwrites on each event, so
 * readers on any thread see the latest values.
 */
package lifecycle

import activity.ActivityLifecycleEvent
import activity.ActivityLifecycleMonitor
import android.app.Activity
import timber.log.Timber
import java.lang.ref.WeakReference

/** Whether the app is in the foreground, and the activity that brought it there or sent it away. */
class ForegroundState(val monitor: ActivityLifecycleMonitor) {
    @Volatile
    var inForeground: Boolean = false

    @Volatile
    var lastActivity: WeakReference<Activity>? = null
}

/** Records a foreground/background change of the app in [state] and the log. */
fun onActivityEvent(state: ForegroundState, event: ActivityLifecycleMonitor.ActivityEvent) {
    // Only FirstEnteringForeground sets true; every other event kind sets false.
    state.inForeground = event is ActivityLifecycleMonitor.ActivityEvent.FirstEnteringForeground
    // The reference is weak, so the state does not keep a finished activity in memory.
    state.lastActivity = WeakReference(event.activity)
    Timber.i("app %s (%s)", if (state.inForeground) "in foreground" else "in background", event.activity.javaClass.simpleName)
}

fun logLifecycleEvent(event: ActivityLifecycleEvent) {
    Timber.d("lifecycle: %s", event)
}

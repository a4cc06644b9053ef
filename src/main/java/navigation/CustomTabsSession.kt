/*
 * Tracks one custom tab: the launching activity, held weakly so the session keeps no activity
 * alive, and an open flag the caller sets and clears.
 */
package navigation

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * One custom tab opened from an activity: attach records the activity; the tab counts as open
 * from when that activity leaves the screen until it comes back.
 */
class CustomTabsSession {
    private var activity: WeakReference<Activity>? = null
    var isOpen: Boolean = false
        private set

    fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    /**
     * Identity check; false once the activity is collected or after onClosed.
     */
    fun isFor(activity: Activity): Boolean = this.activity?.get() === activity

    fun onOpened() {
        isOpen = true
    }

    fun onClosed() {
        isOpen = false
        activity = null
    }
}

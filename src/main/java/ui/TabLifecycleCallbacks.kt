/*
 * Registered on the application, so it hears every activity, but it acts only for the activity it
 * was built with, compared by identity.
 */
package ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import navigation.CustomTabsSession

/**
 * Follows the activity a custom tab was opened from: its pause marks the tab open, its return
 * (or its end) closes the session and unregisters these callbacks.
 */
class TabLifecycleCallbacks(
    private val activity: Activity,
    private val session: CustomTabsSession,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
        if (activity === this.activity && session.isFor(activity)) session.onOpened()
    }

    override fun onActivityResumed(activity: Activity) {
        // Checking isOpen stops a resume that comes before the tab was marked open from closing
        // the session.
        if (activity === this.activity && session.isOpen) close()
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Destruction closes the session whether or not the tab opened.
        if (activity === this.activity) close()
    }

    private fun close() {
        session.onClosed()
        // After this the object gets no more callbacks, so it closes the session at most once per
        // registration.
        activity.application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}

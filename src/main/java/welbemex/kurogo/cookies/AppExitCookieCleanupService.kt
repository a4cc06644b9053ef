/*
 * Counts started activities through application lifecycle callbacks that exist only while the
 * service runs. When the count falls to zero outside a configuration change, or when the task is
 * removed, it clears and flushes the web views' session cookies. isRunning mirrors the service's
 * life: it is true from onCreate to onDestroy.
 */
package welbemex.kurogo.cookies

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.webkit.CookieManager
import timber.log.Timber

/**
 * Clears the web views' session cookies when the app leaves the foreground (its last activity stops)
 * or its task is removed. Started by ModuleActivity when the manifest's
 * IsEnabledAggressiveSessionCookieClearance meta-data is true.
 */
class AppExitCookieCleanupService : Service() {
    /**
     * Started activities minus stopped ones, seeded in onCreate.
     */
    private var started = 0

    private val callbacks = object : android.app.Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            started++
        }

        override fun onActivityStopped(activity: Activity) {
            // A configuration change stops the activity and starts a new one, so that stop is
            // skipped; the <= 0 test also covers a count pushed below zero.
            started--
            if (started <= 0 && !activity.isChangingConfigurations) clearSessionCookies()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        // Started from a resumed activity, so one activity is in front already.
        started = 1
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    /**
     * Not restarted after the process is killed; it runs again only when started anew.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onTaskRemoved(rootIntent: Intent?) {
        clearSessionCookies()
        // Stopping leads to onDestroy, which unregisters the callbacks and resets isRunning.
        stopSelf()
    }

    override fun onDestroy() {
        application.unregisterActivityLifecycleCallbacks(callbacks)
        isRunning = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun clearSessionCookies() {
        Timber.d("Clearing session cookies")
        CookieManager.getInstance().run {
            // Removal runs asynchronously with no callback; flush then asks for the cookie store
            // to be written to storage.
            removeSessionCookies(null)
            flush()
        }
    }

    companion object {
        @JvmStatic
        var isRunning = false
            private set
    }
}

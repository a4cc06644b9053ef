/*
 * A bound service whose binder hands callers the service object itself; subclasses override the
 * hook that screens call.
 */
package services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/** A bound service of the app; told through [onActivityStarted] when one of its screens starts. */
open class AppService : Service() {
    inner class LocalBinder : Binder() {
        val service: AppService get() = this@AppService
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    open fun onActivityStarted() {}
}

package welbemex.kurogo.application

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The application. Screens reach it through [instance]: the activity in front and the event bus.
 */
open class KurogoApplication : Application() {
    /** The resumed activity, null while none is in front. */
    @JvmField
    var currentActivity: Activity? = null

    @JvmField
    val eventBus = EventBus()

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        const val HELLO_COMPLETE = "complete"

        @JvmField
        var instance: KurogoApplication? = null

        /** Where the hello exchange with the content server stands; [HELLO_COMPLETE] once done. */
        @JvmField
        var helloState: String = ""
    }
}

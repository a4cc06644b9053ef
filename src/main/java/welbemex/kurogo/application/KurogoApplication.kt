/*
 * Keeps process-wide handles: static references to the application and its context, the resumed
 * activity, the event bus and the configuration. onCreate fills the statics first, starts Koin,
 * reads the configuration, points LinkDataFactory at the content server, sets Picasso's singleton
 * and then runs startDependencies. Only after all that does it begin tracking the resumed activity
 * through lifecycle callbacks.
 */
package welbemex.kurogo.application

import android.app.Activity
import android.app.Application
import com.squareup.picasso.Picasso
import android.content.Context
import android.os.Bundle
import api.AppConfiguration
import app.dependencies.StartKoinInitializer
import com.dub.app.centralaz.R
import link.LinkDataFactory
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

/**
 * The application. Screens reach it through [instance]: the activity in front and the event bus.
 * Its start-up makes the Koin graph and points the link creator at the content server.
 */
open class KurogoApplication : Application() {
    /** The resumed activity, null while none is in front. */
    @JvmField
    var currentActivity: Activity? = null

    /**
     * One bus per process; screens post to it and collect from it through instance.
     */
    @JvmField
    val eventBus = EventBus()

    /** The app's configuration: the manifest's meta-data, each overridden by the stored setting of its key. */
    lateinit var config: AppConfiguration

    override fun onCreate() {
        super.onCreate()
        // Set before Koin starts so anything reached during start-up can already read instance,
        // application and appContext.
        instance = this
        application = this
        appContext = applicationContext
        // The unchecked cast holds only if StartKoinInitializer implements KoinApplication.() ->
        // Unit; otherwise it throws before Koin starts.
        @Suppress("UNCHECKED_CAST")
        startKoin(StartKoinInitializer(this) as KoinApplication.() -> Unit)
        // Read before LinkDataFactory.init, which takes its base URL from here and falls back to
        // the api_base_url resource only when apiBaseUrl is null.
        config = AppConfiguration.from(this)
        // Relative links resolve against the content server; the scheme marks the app's own links.
        LinkDataFactory.init(
            config.apiBaseUrl ?: getString(R.string.api_base_url),
            getString(R.string.url_scheme)
        )
        // Picasso takes its context from its library's manifest provider, which this build does not
        // merge: it gets the application instead (once per process).
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(this).build()) }
        startDependencies()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // The identity check keeps a late pause of the old activity from clearing a newer
                // one that has already resumed; between a pause and the next resume the field is
                // null.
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
        /**
         * helloState starts as an empty string and becomes this value only when the hello
         * completes.
         */
        const val HELLO_COMPLETE = "complete"

        /**
         * Null until onCreate runs.
         */
        @JvmField
        var instance: KurogoApplication? = null

        /** The same object as [instance], for callers that want a plain Application. */
        @JvmStatic
        lateinit var application: Application

        @JvmField
        var appContext: Context? = null

        /** Where the hello exchange with the content server stands; [HELLO_COMPLETE] once done. */
        @JvmField
        var helloState: String = ""
    }
}

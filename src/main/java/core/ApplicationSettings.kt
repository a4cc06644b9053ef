/*
 * Static access to app-wide settings through the running application instance and its preferences.
 * Most accessors use !!, so they throw NullPointerException before the application instance
 * exists; preferencesOrNull is the exception. The config fields are untyped global holders that
 * any code can overwrite. isReady reports whether the hello exchange has finished.
 */
package core

import android.content.Context
import android.content.SharedPreferences
import android.webkit.WebSettings
import api.AppConfiguration
import welbemex.kurogo.application.KurogoApplication

/** The site's settings come with the hello reply: until hello completes nothing else is asked. */
object ApplicationSettings {
    /** The global preferences (preferences.AppPreferences), under the name the dependencies read them by. */
    @JvmStatic
    fun getGlobalPreferences(): SharedPreferences = preferences.AppPreferences.getGlobalPreferences()

    /** The configurations held for the whole app; an app switch drops them with the old site. */
    @JvmField
    var appConfig: Any? = null

    @JvmField
    var siteConfig: Any? = null

    @JvmField
    var menuConfig: Any? = null

    @JvmField
    var helloConfig: Any? = null

    /** The app's configuration, as the application holds it. */
    @JvmStatic
    fun getDefault(): AppConfiguration = KurogoApplication.instance!!.config

    @JvmStatic
    fun isReady(): Boolean = KurogoApplication.helloState == KurogoApplication.HELLO_COMPLETE

    /** The installed package name, which FileProvider authorities are built on. */
    @JvmStatic
    fun applicationId(): String = KurogoApplication.instance!!.packageName

    /** The application's default preferences; null before the application has started. */
    @JvmStatic
    fun preferencesOrNull(): SharedPreferences? = KurogoApplication.instance?.let {
        // Uses the package name plus "_preferences", the file the platform's default preferences
        // use, so both read the same store.
        it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun sharedPreferences(): SharedPreferences = preferencesOrNull()!!

    /** The web views' user agent: the system's, with the application's id and version added. */
    @JvmStatic
    fun userAgent(): String {
        val app = KurogoApplication.instance!!
        // A null versionName is written out as "null". Example: the system agent followed by "
        // org.sample.app/2.0".
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        return WebSettings.getDefaultUserAgent(app) + " " + app.packageName + "/" + version
    }
}

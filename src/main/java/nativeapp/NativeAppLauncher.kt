/*
 * Launches another app in a new task and reports whether an activity was started.
 */
package nativeapp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens another app: by its package name, or by a URI that app handles. */
object NativeAppLauncher {
    @JvmStatic
    fun open(activity: Activity, reference: String): Boolean {
        // A package name is tried first; a string with no scheme that names no installed package
        // gives false.
        val intent = activity.packageManager.getLaunchIntentForPackage(reference)
            ?: Uri.parse(reference).takeIf { it.scheme != null }?.let { Intent(Intent.ACTION_VIEW, it) }
            ?: return false
        return try {
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}

/*
 * Starts a view intent for the URL and logs a warning when no app can take it.
 */
package util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/** Opens a URL in the system browser (or whatever app the system picks). */
object UrlOpener {
    @JvmStatic
    fun open(context: Context, url: String?) {
        // A null URL opens nothing and logs nothing.
        if (url == null) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app to open %s", url)
        }
    }
}

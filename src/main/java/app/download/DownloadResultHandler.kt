/*
 * applicationId reads the package name from the context on each call, and StringLoader maps an int
 * id to a string.
 */
package app.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** What a finished download needs: a context, the app's strings, its id and a way to tell errors. */
class DownloadResultHandler(val context: Context, val stringLoader: StringLoader) {
    fun interface StringLoader {
        fun get(id: Int): String
    }

    fun applicationId(): String = context.packageName

    /** Tells the user [message]; downloads finish off the main thread, so it is shown from there. */
    fun showErrorDialog(message: String) {
        // Posting to the main looper lets any thread call this; a new Handler is made for each
        // message.
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
    }
}

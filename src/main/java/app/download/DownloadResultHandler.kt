package app.download

import android.content.Context
import android.widget.Toast

/** What a finished download needs: a context, the app's strings, its id and a way to tell errors. */
class DownloadResultHandler(val context: Context, val stringLoader: StringLoader) {
    fun interface StringLoader {
        fun get(id: Int): String
    }

    fun applicationId(): String = context.packageName

    fun showErrorDialog(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}

/*
 * Presents a message as an alert dialog with an OK button. show starts a GlobalScope coroutine and
 * returns at once. handle, as the content request error handler, suspends until the dialog is up.
 * Both paths obtain an activity from getActivity, build the dialog on the main thread and record
 * it in dialog. Each call opens a new dialog; an earlier one is not dismissed.
 */
package alert

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.errors.ContentRequestErrorHandler
import app.resources.ResourceProvider
import com.dub.app.centralaz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Shows messages and failed requests to the user in a dialog on the current activity. */
class AlertPresenter(
    private val resources: ResourceProvider,
    private val getActivity: suspend () -> AppCompatActivity,
) : ContentRequestErrorHandler {
    /** The dialog shown last. */
    @Volatile
    var dialog: AlertDialog? = null
        /**
         * Written only by present, on the main thread; Volatile lets other threads read the latest
         * value.
         */
        private set

    fun show(message: String) {
        GlobalScope.launch { present(message) }
    }

    override suspend fun handle(error: Throwable, request: Any?) {
        // An error without a message shows the not-connected string instead.
        present(error.message ?: resources.getString(R.string.error_not_connected))
    }

    private suspend fun present(message: String) {
        // The activity is obtained in the caller's context, before the switch to the main thread
        // that building a dialog requires.
        val activity = getActivity()
        withContext(Dispatchers.Main) {
            dialog = AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}

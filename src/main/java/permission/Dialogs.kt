/*
 * Builds permission alert dialogs on an activity: a plain titled alert, a non-cancellable
 * rationale with one OK button, and a location-services prompt with Settings and Continue, all
 * shown through DialogUtils. The shared listeners either open this app's system settings page or
 * just dismiss.
 */
package permission

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.dub.app.centralaz.R
import dialog.DialogUtils

/** The permission dialogs: plain alerts, the rationale before a request, and location services off. */
object Dialogs {
    /** Opens this app's system settings page, where a blocked permission can be granted. */
    @JvmField
    val settingsListener = DialogInterface.OnClickListener { dialog, _ ->
        val context = (dialog as Dialog).context
        // The listener only gets a DialogInterface, so it casts to Dialog to reach a context;
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Goes on without the permission. */
    @JvmField
    val continueListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

    /** An alert with a title and message; the caller adds the buttons and shows it. */
    @JvmStatic
    fun createAlert(activity: Activity, title: String, message: String): AlertDialog =
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).create().apply {
            // Records the activity as the dialog's owner, reachable later through
            // getOwnerActivity.
            setOwnerActivity(activity)
        }

    /** Explains a permission before the system asks for it; OK runs [action]. */
    @JvmStatic
    fun showRationaleDialog(activity: Activity, title: String, message: String, action: DialogInterface.OnClickListener) {
        val dialog = createAlert(activity, title, message)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), action)
        // Back and taps outside can't close it, so the only way out is OK, which runs action.
        dialog.setCancelable(false)
        DialogUtils.show(dialog)
    }

    /** Location services are off: both buttons go to [action], which tells them apart by `which`. */
    @JvmStatic
    fun showLocationServicesDialog(activity: Activity, action: DialogInterface.OnClickListener) {
        val dialog = createAlert(
            activity,
            activity.getString(R.string.location_services_title),
            activity.getString(R.string.location_services_rqrd_body)
        )
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.common_settings), action)
        // action receives which == BUTTON_POSITIVE for Settings and BUTTON_NEGATIVE for Continue.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.btn_continue), action)
        DialogUtils.show(dialog)
    }
}

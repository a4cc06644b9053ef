/*
 * Click listener for the OK button of the camera rationale dialog. It first records true in the
 * app's shared preferences, keyed by the camera permission's name, and only then passes the
 * request and the callback to PermissionRequests.
 */
package activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import core.ApplicationSettings
import util.PermissionRequests

/**
 * OK on the camera rationale: notes that the camera was asked for (the chooser then skips the
 * rationale next time) and asks the system.
 */
class PermissionRationaleAction(
    private val activity: Activity,
    private val callback: PermissionRequests.Callback
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // read right after sees true.
        ApplicationSettings.sharedPreferences().edit().putBoolean(Manifest.permission.CAMERA, true).apply()
        PermissionRequests.request(activity, Manifest.permission.CAMERA, callback)
    }
}

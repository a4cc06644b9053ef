/*
 * A dialog click listener that asks again for fine location through PermissionRequests and reports
 * to the given callback.
 */
package content.web

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import util.PermissionRequests

/** "Retry" on the location permission dialog: asks the system for fine location again. */
class LocationPermissionRetryListener(
  private val activity: Activity,
  private val callback: PermissionRequests.Callback
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    // Runs for any button this listener is attached to, since which is not checked.
    PermissionRequests.request(activity, Manifest.permission.ACCESS_FINE_LOCATION, callback)
  }
}

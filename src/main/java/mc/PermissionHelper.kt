/*
 * Asks for one runtime permission through PermissionRequests, turning its granted and denied
 * callbacks into the optional lambdas of PermissionRequestOptions, and passes the activity's
 * permission results back to it.
 */
package mc

import android.app.Activity
import util.PermissionRequests

/** Asks for one runtime permission; the activity hands the result back through [onRequestPermissionsResult]. */
object PermissionHelper {
    @JvmStatic
    fun request(activity: Activity, permission: String, options: PermissionRequestOptions): Int =
        PermissionRequests.request(activity, permission, object : PermissionRequests.Callback {
            override fun onGranted() {
                // A null lambda means nothing runs for that outcome.
                options.onGranted?.invoke()
            }

            override fun onDenied() {
                options.onDenied?.invoke()
            }
        })

    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) =
        PermissionRequests.onResult(requestCode, grantResults)
}

/*
 * Gives each permission request its own request code and keeps its callback under that code. On
 * the result it removes the callback and calls it once.
 */
package util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

/** Runtime permission requests: each gets a request code, and its result goes to its callback. */
object PermissionRequests {
    interface Callback {
        fun onGranted()
        fun onDenied()
    }

    // The callbacks of the requests in flight, by request code.
    val pending = HashMap<Int, Callback>()
    private var nextCode = 0x100

    @JvmStatic
    fun request(activity: Activity, permission: String, callback: Callback): Int {
        // Codes start at 0x100 and rise by one per request, so the requests in flight get
        // different codes.
        val code = nextCode++
        pending[code] = callback
        ActivityCompat.requestPermissions(activity, arrayOf(permission), code)
        return code
    }

    /** Granted only when every asked permission is; a code not asked here is ignored. */
    @JvmStatic
    fun onResult(requestCode: Int, grantResults: IntArray) {
        val callback = pending.remove(requestCode) ?: return
        // An empty result array counts as denied, and so does a mixed one such as granted plus
        // denied.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
        } else {
            callback.onDenied()
        }
    }
}

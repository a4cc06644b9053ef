/*
 * Checks BaseActivity in one Robolectric test. It paints the status bar black and posts each
 * activity result to the application's event bus as a ContentResultEvent. It also routes
 * permission answers to the callback of the matching request code, and shows an error toast
 * requested from another thread once the main looper runs.
 */
package activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Looper
import com.dub.app.centralaz.R
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import util.PermissionRequests
import welbemex.kurogo.application.KurogoApplication

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @Test
    fun blackStatusBarResultsOnTheBusPermissionResultsAndErrorToastsOnTheCurrentActivity() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        assertEquals(Color.BLACK, activity.window.statusBarColor)

        val data = Intent("picked")
        val posted = runBlocking {
            // UNDISPATCHED makes the collector subscribe before onActivityResult posts; the bus
            // replays nothing, so a later subscriber would wait until the timeout.
            val event = async(start = CoroutineStart.UNDISPATCHED) { KurogoApplication.instance!!.eventBus.events.first() }
            activity.onActivityResult(7, Activity.RESULT_OK, data)
            withTimeout(5_000) { event.await() }
        }
        assertEquals(ContentResultEvent(7, Activity.RESULT_OK, data), posted)

        val answers = mutableListOf<String>()
        val callback = object : PermissionRequests.Callback {
            override fun onGranted() { answers += "granted" }
            override fun onDenied() { answers += "denied" }
        }
        val granted = PermissionRequests.request(activity, Manifest.permission.CAMERA, callback)
        // Two requests for the same permission get two request codes, which the answers below use
        // to pick the callback.
        val denied = PermissionRequests.request(activity, Manifest.permission.CAMERA, callback)
        activity.onRequestPermissionsResult(denied, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        // Answers are handled in arrival order, not request order, so "denied" comes first.
        activity.onRequestPermissionsResult(granted, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // A second answer with an already answered code adds nothing, since the list still ends
        // with one "granted".
        activity.onRequestPermissionsResult(granted, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf("denied", "granted"), answers)

        // join ensures the request was made; the toast itself appears only after the main looper
        // is idled.
        thread { BaseActivity.showToastErrorFromCallback(R.string.error_not_connected) }.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.error_not_connected), ShadowToast.getTextOfLatestToast())
    }
}

/*
 * Drives ContentWebChromeClient under Robolectric through its file chooser, geolocation prompt,
 * fullscreen custom view and console logging paths. Field initializers run in order, so the
 * ActivityLifecycleMonitor is registered before the AppCompatActivity is built and set up, and it
 * therefore sees that activity's lifecycle. Tests push ActivityResult values into the client
 * through a shared flow, and the fullscreen callback records each view in a list. Client work is
 * posted to the paused main looper, so each step is followed by idle() before anything is
 * asserted. The coroutine scope is cancelled after every test.
 */
package content.web

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import activity.ActivityLifecycleMonitor
import activity.ActivityResult
import app.resources.ResourceProvider
import com.dub.app.centralaz.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class ContentWebChromeClientTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Must come before the activity field: the monitor only receives callbacks for activities
     * created after registration.
     */
    private val monitor = ActivityLifecycleMonitor().also { app.registerActivityLifecycleCallbacks(it) }
    private val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The buffer of 4 lets tryEmit succeed while the client's collector is suspended rather than
     * ready, so the emits below are not dropped.
     */
    private val results = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 4)
    /**
     * SupervisorJob keeps one failed child from cancelling the client's other coroutines; tearDown
     * cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private val fullscreen = mutableListOf<View?>()
    /**
     * The trailing lambda gets the view to show fullscreen, or null on leaving it, as
     * fullscreenVideoGoesInAndOut checks.
     */
    private val client = ContentWebChromeClient(scope, ResourceProvider(app.resources), monitor, results) { fullscreen.add(it) }
    private val answers = mutableListOf<Pair<String?, Boolean>>()

    @After
    fun tearDown() = scope.cancel()

    /**
     * Runs every task queued on Robolectric's paused main looper, including dispatches of emitted
     * results.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Records origin and allow for each answer; the third argument (retain) is ignored.
     */
    private fun askLocation() = client.onGeolocationPermissionsShowPrompt("https://page.test") { origin, allow, _ ->
        answers.add(origin to allow)
    }

    /**
     * Both GPS and network providers are switched together, so location services count as wholly
     * on or wholly off.
     */
    private fun locationServices(on: Boolean) {
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, on)
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on)
    }

    @Test
    fun fileChooserOpensThePickerAndHandsItsResultToThePage() {
        // Camera hardware present and CAMERA granted: the client goes straight to a chooser with
        // no rationale dialog.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        var chosen: Array<Uri>? = null

        assertTrue(client.onShowFileChooser(null, { chosen = it }, null))
        idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        // The chooser is started for result with client.requestCode, which the results below must
        // carry to be accepted.
        assertEquals(client.requestCode, started.requestCode)
        @Suppress("DEPRECATION")
        val picker = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)

        val uri = Uri.parse("content://media/picked/1")
        // A result for requestCode + 1 comes first to show the client filters by request code:
        // chosen stays null.
        results.tryEmit(ActivityResult(client.requestCode + 1, Activity.RESULT_OK, Intent().setData(Uri.parse("content://other"))))
        idle()
        assertNull(chosen)
        // Matching code, RESULT_OK and a data URI deliver a one-element array holding that URI.
        results.tryEmit(ActivityResult(client.requestCode, Activity.RESULT_OK, Intent().setData(uri)))
        idle()
        assertEquals(listOf(uri), chosen!!.toList())

        // A device without a camera gets the plain picker; cancelling it chooses nothing.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false)
        assertTrue(client.onShowFileChooser(null, { chosen = it }, null))
        idle()
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // chosen still holds the earlier array here, so the null check after this proves the
        // callback was called with null on cancel, not skipped.
        results.tryEmit(ActivityResult(client.requestCode, Activity.RESULT_CANCELED, null))
        idle()
        assertNull(chosen)
    }

    @Test
    fun fileChooserExplainsTheCameraBeforeTheFirstRequest() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)

        // No idle before reading the dialog: the rationale shows synchronously when CAMERA is not
        // yet granted.
        assertTrue(client.onShowFileChooser(null, {}, null))
        val rationale = ShadowDialog.getLatestDialog() as AlertDialog
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // The positive button leads to a request for CAMERA alone.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // The request leaves a preferences entry keyed by the permission name, which marks it as
        // asked before.
        assertTrue(core.ApplicationSettings.sharedPreferences().contains(Manifest.permission.CAMERA))

        // Asked before and denied for good: the warning, and the picker without the camera.
        assertTrue(client.onShowFileChooser(null, {}, null))
        idle()
        // Second call: the camera_disabled_body dialog shows, and the plain GET_CONTENT picker is
        // still started.
        assertEquals(activity.getString(R.string.camera_disabled_body), ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun geolocationPromptAnswersThePage() {
        locationServices(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        askLocation()
        // Granted with services on, the page is answered true at once, with no dialog and no idle.
        assertEquals(listOf("https://page.test" to true), answers)

        // Location services off: the dialog, and "Continue" answers no.
        locationServices(false)
        askLocation()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.location_services_rqrd_body), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The negative button is the "Continue" of the comment above.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals("https://page.test" to false, answers.last())

        // Not granted yet: "Retry" asks, and the answer goes to the page.
        locationServices(true)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Denied with a rationale due, the client shows a dialog whose positive button is "Retry".
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        askLocation()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Feeds util.PermissionRequests the request code Robolectric recorded, with a grant, in
        // place of the system's reply.
        util.PermissionRequests.onResult(shadowOf(activity).lastRequestedPermission.requestCode, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("https://page.test" to true, answers.last())
        // Three answers in all: no prompt answered the page twice.
        assertEquals(3, answers.size)
    }

    @Test
    fun fullscreenVideoGoesInAndOut() {
        val video = View(activity)
        var hidden = 0
        // hidden counts the client's calls to onCustomViewHidden.
        client.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden++ })
        assertEquals(listOf<View?>(video), fullscreen)

        client.onHideCustomView()
        // The repeated hide still reports null to the listener but does not call the callback
        // again (hidden stays 1). The activity is left in portrait.
        client.onHideCustomView()
        assertEquals(listOf(video, null, null), fullscreen)
        assertEquals(1, hidden)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun consoleMessagesAreLoggedOneLevelLower() {
        val logged = mutableListOf<Pair<Int, String>>()
        // Captures priority and message of every Timber call.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logged.add(priority to message)
            }
        })
        try {
            // ERROR returns true (handled). It is logged at WARN as "message -- From line N of
            // source".
            assertTrue(client.onConsoleMessage(ConsoleMessage("boom", "page.js", 7, ConsoleMessage.MessageLevel.ERROR)))
        } finally {
            // uprootAll in finally, so the capturing tree never leaks into other tests even when
            // the assert fails.
            Timber.uprootAll()
        }
        assertEquals(listOf(android.util.Log.WARN to "boom -- From line 7 of page.js"), logged)
    }
}

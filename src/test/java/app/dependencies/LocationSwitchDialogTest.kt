/*
 * Checks the flow when location services are off and hello needs a fix. The app shows a dialog
 * asking to turn them on, and its positive button starts the location source settings for a
 * result. When that result returns with location enabled, the provider registers for GPS updates.
 * `AppUnderTest` supplies the launch, the waiting and the server. The class-level setup serves a
 * site configuration with an empty default site, so hello must ask for the device's location.
 */
package app.dependencies

import android.app.Activity
import android.content.DialogInterface
import android.location.LocationManager
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dub.app.centralaz.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Location services off while hello needs the device's location (no default site): the app asks to turn them on. */
@RunWith(RobolectricTestRunner::class)
class LocationSwitchDialogTest : AppUnderTest() {
    /**
     * The server is started once for the class, with the "defaultSite" override, and stopped after
     * every test in the class has run.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() = serve(mapOf("defaultSite" to ""))

        @JvmStatic
        @AfterClass
        fun stop() = AppUnderTest.stop()
    }

    @Test
    fun aFixWithLocationServicesOffAsksToTurnThemOnInTheSettingsAndIsTakenOnceTheyAre() {
        val activity = launch()
        val locations = shadowOf(activity.getSystemService(LocationManager::class.java))
        // Location is switched off before the permission can be granted, so the fix attempt meets
        // disabled services.
        locations.setLocationEnabled(false)
        grantLocationWhenAsked(activity)

        eventually { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message text identifies the dialog, which is the location-services-required body.
        assertEquals(activity.getString(R.string.location_services_rqrd_body), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The settings screen is started for a result, which is what brings the app back to the
        // fix afterwards.
        eventually { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.action)

        // back from the settings with location on, the fix is taken
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The result code is RESULT_CANCELED, yet the listeners still register. The app re-checks
        // the location state itself rather than trusting the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        eventually { locations.locationUpdateListeners.isNotEmpty() }
    }
}

/*
 * Drives EnableLocationServiceRequester with GPS off. The positive button starts location settings
 * for a result. The request then answers only when an ActivityResult with that request code is
 * emitted, reporting whether GPS is on by then. The negative button answers at once, false while
 * GPS stays off, without starting any activity.
 */
package activity

import android.content.DialogInterface
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.binding.ScreenFixture
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LocationServicesDialogTest {
    @Test
    fun theDialogOpensLocationSettingsAndAnswersWhetherServicesAreOnOnceTheyReturn() = ScreenFixture().use { screen ->
        val results = MutableSharedFlow<ActivityResult>()
        // The lambda gives the requester the activity on demand.
        val requester = EnableLocationServiceRequester(results) { screen.activity }
        val locationManager = screen.activity.getSystemService(LocationManager::class.java)!!
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val answers = mutableListOf<Boolean>()
        // The answer is appended only when enableLocationService returns, so an empty list means
        // it is still waiting.
        fun ask() = screen.scope.launch { answers += requester.enableLocationService(locationManager, LocationManager.GPS_PROVIDER) }
        fun click(button: Int) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            screen.idle()
        }

        ask(); screen.idle()
        click(DialogInterface.BUTTON_POSITIVE)
        val settings = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        // GPS is turned on before the matching result arrives, so the answer is true.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A result with another request code is ignored; the flow has no replay, so it is simply
        // gone.
        screen.scope.launch { results.emit(ActivityResult(settings.requestCode + 1, 0, null)) }; screen.idle()
        assertEquals(emptyList<Boolean>(), answers)
        screen.scope.launch { results.emit(ActivityResult(settings.requestCode, 0, null)) }; screen.idle()
        assertEquals(listOf(true), answers)

        // "Continue" goes on without opening the settings
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        ask(); screen.idle()
        click(DialogInterface.BUTTON_NEGATIVE)
        assertNull(shadowOf(screen.activity).nextStartedActivityForResult)
        assertEquals(listOf(true, false), answers)
    }
}

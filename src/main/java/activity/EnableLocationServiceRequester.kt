/*
 * Opens the system location-source settings screen and suspends until the activity result with the
 * matching request code arrives. enableLocationService runs the block from
 * LocationSettingsDialogCoroutine and then reports whether the given provider is enabled.
 */
package activity

import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.dub.app.centralaz.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class EnableLocationServiceRequester(
    private val activityResult: Flow<ActivityResult>,
    val currentActivity: suspend () -> AppCompatActivity,
) {
    internal var pendingRequest: kotlinx.coroutines.CompletableDeferred<Unit>? = null
    internal suspend fun requestEnableLocationServiceInSettings() {
        val activity = currentActivity()
        // The code is read from a resource, so the started settings activity and the result filter
        // agree on it.
        val requestCodeTrackingServicesInSettings =
            activity.resources.getInteger(R.integer.enable_location_services_in_settings_request_code)
        val settingsResult = SettingsResultFlow(activityResult.filterNotNull(), requestCodeTrackingServicesInSettings)
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        activity.startActivityForResult(intent, requestCodeTrackingServicesInSettings)
        // Suspends until one matching result arrives; first() then stops collecting, and the
        // result itself is discarded.
        settingsResult.first()
    }

    suspend fun enableLocationService(locationManager: LocationManager, providerName: String): Boolean {
        // coroutineScope returns only after the block and every coroutine it launches finish, so
        // the provider check sees the state after that work.
        coroutineScope(LocationSettingsDialogCoroutine(this))
        return locationManager.isProviderEnabled(providerName)
    }
}

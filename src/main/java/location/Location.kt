/*
 * Gets a one-shot device location for the API. DefaultLocationProvider.requestLocation takes the
 * current activity's LocationManager, waits on LocationPermissionRequester and picks a provider.
 * It then waits for a single update on the main looper. lastKnownLocation reads only the manager
 * that an earlier requestLocation stored, and LocationRequestObserver passes each incoming request
 * to answer once an activity is available.
 */
package location

import activity.ActivityLifecycleMonitor
import activity.ActivityResult
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.api.LocationSwitchRequest
import app.location.LocationProvider
import app.location.LocationSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

/** Asks the user for the location permission on the current activity and waits for the answer. */
class LocationPermissionRequester(
    private val context: Context,
    private val monitor: ActivityLifecycleMonitor,
    @Suppress("unused") private val activityResults: MutableSharedFlow<ActivityResult>,
) {
    /**
     * Either the fine or the coarse permission counts as granted.
     */
    fun isGranted(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** True once the permission is granted; false when [timeoutMillis] pass without it. */
    suspend fun request(timeoutMillis: Long): Boolean {
        if (isGranted()) return true
        val activity = monitor.getActivity()
        withContext(Dispatchers.Main) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_CODE
            )
        }
        // The answer arrives in the activity; the grant is seen here when it lands.
        return withTimeoutOrNull(timeoutMillis) {
            // Polls every 100 ms, so a 30 s timeout is about 300 checks. A denial is never seen
            // directly, so it waits out the whole timeout before returning false.
            while (!isGranted()) delay(100L)
            true
        } ?: false
    }

    companion object {
        const val REQUEST_CODE = 4301
    }
}

/**
 * Device locations from the platform's LocationManager, after the user granted the permission;
 * with no provider on, the user is first asked to turn location services on ([requestLocationSwitch]).
 */
class DefaultLocationProvider(
    private val requestLocationSwitch: suspend (LocationSwitchRequest) -> Unit,
    private val permissionRequester: LocationPermissionRequester,
    private val getActivity: suspend () -> AppCompatActivity,
) : LocationProvider {
    override val settings = LocationSettings(LocationManager.GPS_PROVIDER)

    override val timeoutMillis: Long = 30_000L

    @SuppressLint("MissingPermission")
    override fun lastKnownLocation(settings: LocationSettings): Location? {
        if (!permissionRequester.isGranted()) return null
        // Null until requestLocation has run once, since only requestLocation sets lastManager.
        val manager = lastManager ?: return null
        // Picks the newest fix by time across the enabled providers; no fix gives null.
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }

    @Volatile
    private var lastManager: LocationManager? = null

    @SuppressLint("MissingPermission")
    override suspend fun requestLocation(settings: LocationSettings): Location? {
        val activity = getActivity()
        val manager = activity.getSystemService(LocationManager::class.java) ?: return null
        // Stored before the permission check, so a refused request still lets lastKnownLocation
        // use this manager later.
        lastManager = manager
        if (!permissionRequester.request(timeoutMillis)) return null
        // Falls back in order: the settings provider if it is on, else the first enabled provider.
        // Failing both, it asks the user to turn location on and uses the settings provider only
        // if the answer is true. With GPS off and network on, network is used without asking.
        val provider = settings.provider.takeIf { manager.isProviderEnabled(it) }
            ?: manager.getProviders(true).firstOrNull()
            ?: settings.provider.takeIf { LocationSwitchRequest(manager, it).also { request -> requestLocationSwitch(request) }.answer.await() }
            ?: return null
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                val listener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        // Updates are removed after the first fix, so exactly one location is
                        // delivered; the isActive check stops a resume after cancellation.
                        manager.removeUpdates(this)
                        if (continuation.isActive) continuation.resume(location)
                    }
                }
                // A zero interval and zero distance let the first available fix arrive, and the
                // callbacks run on the main looper.
                manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
                // Cancelling the wait, for example through a caller's timeout, also unregisters
                // the listener.
                continuation.invokeOnCancellation { manager.removeUpdates(listener) }
            }
        }
    }
}

/** Answers the API's location requests (each one with [answer]) once an activity is there to ask from. */
class LocationRequestObserver(
    requests: kotlinx.coroutines.flow.Flow<updated.LocationRequest>,
    private val getActivity: suspend () -> AppCompatActivity,
    @Suppress("unused") private val showContent: (app.content.ContentRequest) -> Unit,
    private val answer: (updated.LocationRequest) -> kotlinx.coroutines.Job,
) {
    init {
        kotlinx.coroutines.GlobalScope.launch {
            // Requests are handled one at a time in arrival order. Each waits for getActivity
            // before answer runs, and answer's Job is not awaited.
            requests.collect { request ->
                getActivity()
                answer(request)
            }
        }
    }
}

/*
 * Pairs the location manager and the provider with an answer still to come: whoever asks the user
 * completes answer, and the requester awaits it.
 */
package app.api

import android.location.LocationManager
import kotlinx.coroutines.CompletableDeferred

/**
 * A request to turn location services on, made when a fix is needed and [providerName] is off:
 * [answer] completes with whether it is on once the user has been asked.
 */
class LocationSwitchRequest(val locationManager: LocationManager, val providerName: String) {
    val answer = CompletableDeferred<Boolean>()
}

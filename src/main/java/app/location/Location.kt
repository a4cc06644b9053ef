/*
 * LocationSession wraps a provider. currentLocation returns a cached fix at once if it is fresh
 * enough, while awaitLocation asks for a new fix under a time limit and tells a timeout apart from
 * a provider that has no fix.
 */
package app.location

import android.location.Location
import kotlinx.coroutines.withTimeoutOrNull

/** How a fix is asked for: the provider name and how old a known fix may be. */
data class LocationSettings(val provider: String = "fused", val maxAgeMillis: Long = 5 * 60_000L)

/** A source of device locations. */
interface LocationProvider {
    val settings: LocationSettings

    /** How long a caller waits for a fix. */
    val timeoutMillis: Long

    /** The last known fix, without waiting; null when there is none. */
    fun lastKnownLocation(settings: LocationSettings): Location?

    /** Waits for a fresh fix; null when none can be had. */
    suspend fun requestLocation(settings: LocationSettings): Location?
}

sealed class LocationResult {
    data class Success(val location: Location) : LocationResult()
    object TimedOut : LocationResult()
    object Unavailable : LocationResult()
}

/** One caller's use of a [LocationProvider] with fixed settings and timeout. */
class LocationSession(
    private val provider: LocationProvider,
    private val settings: LocationSettings,
    private val timeoutMillis: Long
) {
    /** A known fix no older than the settings allow, or null. */
    fun currentLocation(): LocationResult? =
        provider.lastKnownLocation(settings)
            ?.takeIf { System.currentTimeMillis() - it.time <= settings.maxAgeMillis }
            ?.let { LocationResult.Success(it) }

    /**
     * There are three outcomes. A fix in time gives Success, and requestLocation returning null in
     * time gives Unavailable. Running out of time gives TimedOut, because withTimeoutOrNull then
     * returns null without answered being set.
     */
    suspend fun awaitLocation(): LocationResult {
        var answered = false
        val location = withTimeoutOrNull(timeoutMillis) {
            provider.requestLocation(settings).also { answered = true }
        }
        return when {
            location != null -> LocationResult.Success(location)
            answered -> LocationResult.Unavailable
            else -> LocationResult.TimedOut
        }
    }
}

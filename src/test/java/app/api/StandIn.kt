/*
 * Starts ContentServerStub on a port the system picks, saves its API URL in the app_configuration
 * preferences and clears the device id. It then builds ApiSequencer instances that share one
 * single-threaded scope, one session preference file and hooks that record errors and session
 * clears. publishHello emits a content request and waits for the site response. close cancels the
 * scope and stops the server, so instances are used with use {}.
 */
package app.api

import android.content.Context
import android.location.Location
import api.ApiRequestQueue
import api.AppConfiguration
import app.device.DeviceIdentity
import app.errors.ContentRequestErrorHandler
import app.location.LocationProvider
import app.location.LocationSession
import app.location.LocationSettings
import app.resources.ResourceProvider
import app.site.SiteRequestRepository
import java.nio.file.Paths
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.RuntimeEnvironment
import stubs.ContentServerStub

/** Starts the content-server stand-in on a free port and points the app's base URL at it. */
class StandIn(overrides: Map<String, String> = emptyMap()) : AutoCloseable {
    /**
     * Serves the files under stubs/data; overrides replace settings such as defaultSite.
     */
    private val server = ContentServerStub(Paths.get("stubs/data"), overrides)
    val context: Context = RuntimeEnvironment.getApplication()
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others; all sequencer work runs
     * on one thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    /**
     * All sequencers made here keep their session in this one file.
     */
    val preferences = context.getSharedPreferences("session", 0)
    val errors = mutableListOf<Throwable>()

    /** Where the stand-in serves its pages (the data's http://localhost:8080/). */
    val base: String
    var sessionsCleared = 0

    init {
        // Port 0 asks for a free port; start returns the one chosen.
        val port = server.start(0)
        base = "http://localhost:$port/"
        context.getSharedPreferences("app_configuration", 0).edit()
            .putString(AppConfiguration.API_BASE_URL, "http://localhost:$port/api/").commit()
        // Clears the id an earlier test may have set.
        DeviceIdentity.deviceId = ""
    }

    /** Has no known fix; answers location requests with [fix]. */
    class FixedLocation(private val fix: Location?) : LocationProvider {
        override val settings = LocationSettings()
        override val timeoutMillis = 5_000L
        override fun lastKnownLocation(settings: LocationSettings): Location? = null
        override suspend fun requestLocation(settings: LocationSettings): Location? = fix
    }

    /**
     * Each call makes a new ApiSequencer on the shared scope; deviceId is passed through its last
     * lambda, and the session-clearing hook only counts.
     */
    fun sequencer(
        deviceId: String,
        newRequests: MutableSharedFlow<ContentRequestState> = MutableSharedFlow(replay = 1),
        location: LocationProvider = FixedLocation(null)
    ) = ApiSequencer(
        context, scope, ResourceProvider(context.resources), ApiRequestRunner(ApiRequestQueue()), location,
        SiteRequestRepository(), emptyFlow(), newRequests, emptyFlow(),
        { settings, timeout -> LocationSession(location, settings, timeout) },
        object : ContentRequestErrorHandler {
            override suspend fun handle(error: Throwable, request: Any?) {
                // Errors are collected here for tests to inspect instead of being shown.
                errors += error
            }
        },
        { SessionStore(PreferenceStore { preferences }) },
        { sessionsCleared++ },
        { deviceId }
    )

    /** Publishes a hello reply the way a new content request does. */
    fun publishHello(sequencer: ApiSequencer, newRequests: MutableSharedFlow<ContentRequestState>): ApiResponse =
        runBlocking {
            // With replay 1 the request stays available to a sequencer that starts collecting
            // later.
            newRequests.emit(ContentRequestState("open"))
            // Blocks the calling thread for up to 10 seconds and returns the first non-null
            // siteResponse.
            withTimeout(10_000) { sequencer.siteResponse.first { it != null }!! }
        }

    override fun close() {
        // Sequencer coroutines are cancelled before the server they talk to stops.
        scope.cancel()
        server.stop()
    }
}

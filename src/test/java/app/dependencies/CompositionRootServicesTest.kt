/*
 * Exercises pieces the composition root creates, each wired to real collaborators inside
 * Robolectric. It covers a hello that needs a location fix, plugin requests, API error alerts, the
 * not-connected dialog's button, the content request handler chain, and the device headers on
 * every API request. One `ActivityLifecycleMonitor` is registered on the application when the test
 * object is built. It supplies the current activity to the presenters and providers, so each test
 * builds its `Host` activity before the code that needs one runs. The coroutine scope and the
 * monitor registration are torn down after each test.
 */
package app.dependencies

import activity.ActivityLifecycleMonitor
import activity.ActivityResult
import alert.AlertPresenter
import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiClient
import app.api.ApiRequestRunner
import app.contentrequest.NativePluginContentRequestHandler
import app.device.DeviceIdentity
import app.api.ApiResponse
import app.api.ContentRequestState
import app.api.StandIn
import app.content.ContentRequest
import app.content.WebContentRequest
import app.request.RequestParams
import app.resources.ResourceProvider
import com.dub.app.centralaz.R
import content.pipeline.ContentRequestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import link.LinkData
import location.DefaultLocationProvider
import location.LocationPermissionRequester
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import plugin.Plugin
import plugin.PluginHandler
import plugin.PluginRepository
import plugin.PluginRequest
import plugin.PluginUri

/** The services the composition root creates, joined as it joins them. */
@RunWith(RobolectricTestRunner::class)
class CompositionRootServicesTest {
    /**
     * A minimal activity that gives the tests a foreground activity. The theme is set before
     * super.onCreate, because that is where AppCompat checks for its theme.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * The monitor is registered as the test object is built, so every activity a test starts is
     * tracked. It is unregistered after the test so it does not outlive that test.
     */
    private val monitor = ActivityLifecycleMonitor().also { app.registerActivityLifecycleCallbacks(it) }

    @After
    fun tearDown() {
        scope.cancel()
        app.unregisterActivityLifecycleCallbacks(monitor)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds (work on other threads included), at most 10 s. */
    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not reached" }
            // Unlike the variant that uses idleFor, this only runs main-looper work that is
            // already due. It does not move the looper clock forward.
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    /**
     * Builds a web content request for a URL whose link data and params both come from that same
     * URL.
     */
    private fun request(url: String) = WebContentRequest(LinkData(url), RequestParams(url), null, null, null, 124)

    @Test
    fun helloThatNeedsALocationAsksForThePermissionTakesAFixAndSendsItBack() = StandIn(mapOf("defaultSite" to "")).use { stand ->
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The first callback completes every answer it gets with false, declining whatever it is
        // asked. The permission requester reaches the current activity through the monitor.
        val provider = DefaultLocationProvider({ it.answer.complete(false) }, LocationPermissionRequester(app, monitor, MutableSharedFlow()), monitor::getActivity)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With replay of 1, the sequencer still receives "open" even if it starts collecting after
        // the emit.
        val requests = MutableSharedFlow<ContentRequestState>(replay = 1)
        val sequencer = stand.sequencer("device-loc", requests, provider)
        // The awaiting starts before the request is emitted, so the first non-null site response
        // cannot be missed.
        val answer = stand.scope.async { sequencer.siteResponse.first { it != null } }
        requests.tryEmit(ContentRequestState("open"))

        // The sequence is: a permission request for fine location, then the grant, then the
        // provider registering for GPS updates.
        eventually { shadowOf(host).lastRequestedPermission != null }
        assertTrue(shadowOf(host).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        eventually { locations.getLocationUpdateListeners().isNotEmpty() }
        // the GPS keeps reporting its fix, as a device's does
        eventually {
            // The time is set to now on every pass, and a fix is sent until the answer completes.
            // This covers a listener that registers or re-registers after an earlier fix went out.
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.2; longitude = -111.6; time = System.currentTimeMillis() })
            answer.isCompleted
        }
        // The stand-in picks the site nearest to the fix the retry carried.
        assertEquals("north", (runBlocking { answer.await() } as ApiResponse.GeneralApiResponse).generalApiKey)
    }

    @Test
    fun aPluginRequestReachesItsPluginAndAMissingPluginShowsItsToast() {
        Robolectric.buildActivity(Host::class.java).setup()
        val repository = PluginRepository(scope)
        val added = mutableListOf<ContentRequest>()
        // Requests the handler adds are recorded in `added`. Messages such as the not-found toast
        // need an activity, which the monitor supplies.
        val handler = PluginHandler(scope, { added += it }, monitor::getActivity)
        scope.launch { repository.pluginResults.collect { handler.handle(it) } }
        val news = request("https://site.example/news")
        // The plugin is registered under "news" and answers every request with the same `news`
        // request.
        repository.plugins["news"] = Plugin { news }

        // The segment after "plugin/" picks the plugin, so "news/latest" reaches the "news" plugin
        // even though the path goes further.
        runBlocking { repository.request(PluginRequest(PluginUri("kgonative://plugin/news/latest"))) }
        eventually { added.isNotEmpty() }
        assertEquals(listOf<ContentRequest>(news), added)

        // No plugin is registered as "weather", so this request ends in the not-found toast rather
        // than an added request.
        runBlocking { repository.request(PluginRequest(PluginUri("kgonative://plugin/weather"))) }
        eventually { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.plugin_not_found_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anApiErrorMessageIsShownAsAnAlert() = StandIn(mapOf("defaultSite" to "")).use { stand ->
        Robolectric.buildActivity(Host::class.java).setup()
        val alerts = AlertPresenter(ResourceProvider(app.resources), monitor::getActivity)
        // The first handler shows the message through the alert presenter. The second always
        // returns false.
        ApiClient.callbacks.messageHandlers = api.MessageHandlers({ alerts.show(it) }, { false })
        val requests = MutableSharedFlow<ContentRequestState>(replay = 1)
        // No location provider is passed, so this hello ends in the error message asserted below.
        stand.sequencer("device-msg", requests)
        requests.tryEmit(ContentRequestState("open"))

        eventually { alerts.dialog != null }
        assertEquals("A location is needed to find the site", alerts.dialog!!.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        ApiClient.callbacks.messageHandlers = null
    }

    @Test
    fun notConnectedDialogsSettingsButtonOpensTheWirelessSettings() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The listener is called directly with a null dialog, so the positive button's action must
        // not depend on the dialog object.
        DialogClickListener(host, 0).onClick(null, DialogInterface.BUTTON_POSITIVE)
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(host).nextStartedActivity.action)
    }

    @Test
    fun theRequestHandlerChainSwitchesTabsSharesStartsIntentsDownloadsLoadsPagesAndReachesPlugins() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val switched = mutableListOf<Pair<Int?, String?>>()
        val downloads = mutableListOf<String?>()
        val pages = mutableListOf<String?>()
        val plugins = mutableListOf<String?>()
        val chain = handler.CompositeContentRequestHandler(
            listOf(
                requesthandlers.TabContentRequestHandler(contentstack.ContentStack(false, "home"), { id -> listOf("home", "news").indexOf(id).takeIf { it >= 0 } }) { index, request -> switched += index to request.kgoUrl.getUrl() },
                requesthandlers.IntentContentRequestHandler(app),
                requesthandlers.ShareContentRequestHandler(app),
                requesthandlers.DownloadContentRequestHandler { downloads += it.kgoUrl.getUrl(); true },
                requesthandlers.WebContentRequestHandler { pages += it.kgoUrl.getUrl() },
                NativePluginContentRequestHandler(scope, monitor::getActivity) { plugins += it.kgoUrl.getUrl() },
            )
        )
        fun handle(url: String) = chain.handle(request(url))

        handle("https://site.example/news/1?_kgourl_tab=news")
        // An intent: URL is started as its own activity, and the result says the request was
        // dismissed.
        assertEquals(ContentRequestResult.Dismissed.INSTANCE, handle("intent:#Intent;action=android.intent.action.DIAL;end"))
        handle("https://site.example/item?_kgourl_type=share&_kgourl_sharetext=Look")
        handle("https://site.example/file.pdf?_kgourl_type=download")
        handle("https://site.example/page")
        handle("kgonative://plugin/news?_kgourl_type=plugin")
        idle()

        assertEquals(listOf(1 to "https://site.example/news/1?_kgourl_tab=news"), switched)
        // The dial and the share chooser are both started on the application. They are keyed by
        // action so the test does not depend on which started first.
        val started = listOf(shadowOf(app).nextStartedActivity, shadowOf(app).nextStartedActivity).associateBy { it.action }
        assertEquals(setOf("android.intent.action.DIAL", Intent.ACTION_CHOOSER), started.keys)
        val share = started.getValue(Intent.ACTION_CHOOSER)
        // The shared text is carried by the intent wrapped inside the chooser, not by the chooser
        // itself.
        assertEquals("Look", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(listOf("https://site.example/file.pdf?_kgourl_type=download"), downloads)
        assertEquals(listOf("https://site.example/page"), pages)
        assertEquals(listOf("kgonative://plugin/news?_kgourl_type=plugin"), plugins)
        // The host is kept to the end only so that an activity stays alive while the chain runs.
        assertNotNull(host)
    }

    @Test
    fun everyApiRequestCarriesTheDeviceHeaders() {
        val seen = java.util.concurrent.LinkedBlockingQueue<com.sun.net.httpserver.Headers>()
        // Port 0 binds a free port. Every request's headers are queued, and each request gets an
        // empty 200 reply.
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            seen += exchange.requestHeaders
            exchange.sendResponseHeaders(200, 0)
            exchange.close()
        }
        server.start()
        try {
            // The client reads its API base URL from the "app_configuration" preferences, so this
            // points it at the local server.
            app.getSharedPreferences("app_configuration", 0).edit()
                .putString(api.AppConfiguration.API_BASE_URL, "http://localhost:${server.address.port}/api/").commit()
            val metadata = device.DeviceMetadataRepository({ "push-1" }, null)
            // The metadata is refreshed before the interceptor is built, so the headers carry the
            // push token "push-1".
            runBlocking { metadata.refresh() }
            ApiClient.headersInterceptor = device.DeviceHeadersInterceptor({ device.DeviceHeaders.create(app, metadata) }, device.DeviceStoreImpl())
            val client = ApiClient(app, ApiRequestRunner(api.ApiRequestQueue()), ResourceProvider(app.resources))

            runBlocking { client._sendRequest("sites", emptyMap()) }

            // poll waits up to 5 s. If no request arrived, the !! fails the test.
            val headers = seen.poll(5, java.util.concurrent.TimeUnit.SECONDS)!!
            assertEquals("android", headers.getFirst("X-Kurogo-Platform"))
            assertEquals("push-1", headers.getFirst("X-Kurogo-Push-Token"))
            assertEquals(DeviceIdentity.deviceId, headers.getFirst("X-Kurogo-Device"))
            // The device id must also be non-empty, because an empty id would equal a missing
            // value sent as empty.
            assertTrue(DeviceIdentity.deviceId.isNotEmpty())
        } finally {
            // The static interceptor is cleared and the server stopped whether or not the
            // assertions pass.
            ApiClient.headersInterceptor = null
            server.stop(0)
        }
    }
}

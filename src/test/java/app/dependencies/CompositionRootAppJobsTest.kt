/*
 * AppUnderTest starts a ContentServerStub with per-class setting overrides and points the app's
 * API base at it through a system property before the application starts. It then launches the
 * launcher activity and offers helpers to wait on the looper, read tabs and stacks, and sign in.
 * The companion holds one server per test class, so each subclass calls serve in @BeforeClass and
 * stop in @AfterClass. The test classes run the composition root's jobs through
 * EntryPointDependenciesImpl: the app lock, plugins, the API client's callbacks and headers, a
 * tab's handler chain, badges and the location needed before the first site reply.
 */
package app.dependencies

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiClient
import app.api.ApiRequestRunner
import app.api.ApiResponse
import app.content.WebContentRequest
import app.device.DeviceIdentity
import app.login.LoginStatus
import app.request.RequestParams
import app.resources.ResourceProvider
import bottomnavigation.ContentTabSource
import com.dub.app.centralaz.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import link.LinkRegistry
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import plugin.Plugin
import plugin.PluginRequest
import plugin.PluginUri
import stubs.ContentServerStub
import welbemex.kurogo.application.HostedApplication
import java.io.File
import java.nio.file.Paths

/** The app's launcher screen as the app starts it, against a content-server stand-in of its own ([overrides]). */
abstract class AppUnderTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by launch; reading it before launch throws, and inBackgroundFor drives this controller's
     * lifecycle.
     */
    protected lateinit var screen: ActivityController<out Activity>
    /**
     * Non-null only once the application has built its dependencies.
     */
    protected val dependencies: EntryPointDependenciesImpl get() = EntryPointDependenciesHolder.dependencies!!

    /** The stand-in's pages (its data's http://localhost:8080/). */
    protected val base get() = standIn!!.second

    companion object {
        /**
         * Shared by every test of a class, since it lives in the companion; the second value is
         * the page base URL.
         */
        private var standIn: Pair<ContentServerStub, String>? = null
        /**
         * The property's value before serve, restored by stop, or null when it was unset.
         */
        private var previous: String? = null

        /** Before the application starts, so that it takes this stand-in's address. */
        fun serve(overrides: Map<String, String>) {
            // The overrides go to the server along with its data directory; the subclasses pass
            // setting keys such as site.central.appLockTimeout.
            val server = ContentServerStub(Paths.get("stubs/data"), overrides)
            // start(0) returns the port in use, which both the page base and the API URL take.
            val port = server.start(0)
            standIn = server to "http://localhost:$port/"
            previous = System.getProperty(HostedApplication.API_BASE_URL)
            // The API URL is the page base plus api/; it has to be in place before the application
            // starts so that the app takes this address.
            System.setProperty(HostedApplication.API_BASE_URL, "http://localhost:$port/api/")
        }

        fun stop() {
            // Restores the earlier value, or clears the property when there was none, so the next
            // class starts from the same state.
            previous?.let { System.setProperty(HostedApplication.API_BASE_URL, it) } ?: System.clearProperty(HostedApplication.API_BASE_URL)
            standIn?.first?.stop()
            standIn = null
        }
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper, its clock moving on, until [condition] holds (work on other threads included), at most 15 s. */
    protected fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not reached" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // One last idle runs tasks posted while the condition was turning true, so assertions see
        // a settled state.
        idle()
    }

    /** Starts the launcher activity as Android does. */
    protected fun launch(): Activity {
        // The launcher intent comes from the package manager, so the test starts whatever activity
        // the manifest marks as launcher; !! fails when there is none.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        screen = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().visible()
        return screen.get()
    }

    /** Waits until the app asks for the location permission, then grants it. */
    protected fun grantLocationWhenAsked(activity: Activity) {
        eventually { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.ACCESS_FINE_LOCATION) == true }
        // Granted only after the request is seen, so the app goes through its asking path first.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** Launched, and the site's tabs are there. */
    protected fun launchContent(): Activity = launch().also { eventually { tabs().isNotEmpty() } }

    protected fun tabs() = dependencies.contentPipeline.pipelineStateFlow.value.pipelines

    protected fun activeTab() = dependencies.contentPipeline.pipelineStateFlow.value.activePipelineIndex

    /** The URLs on the stack of tab [index]. */
    protected fun stack(index: Int = activeTab()) = tabs()[index].contentStack.requests.value.map { it.kgoUrl.url }

    protected fun request(url: String) = WebContentRequest(LinkRegistry.find(url), RequestParams(url, null, null, false, 30), null, null, null, 116)

    /**
     * Logs in on the server, then reloads the repository and waits until its authentication
     * reports SignedIn.
     */
    protected fun signIn(user: String) {
        runBlocking { ApiClient.client._sendRequest("login", mapOf("user" to listOf(user))) }
        dependencies.apiRepository.reload()
        eventually { dependencies.apiRepository.authentication.value?.status == LoginStatus.SignedIn }
    }
}

/** Jobs of the composition root, run through EntryPointDependenciesImpl as the app builds and starts it. */
@RunWith(RobolectricTestRunner::class)
class CompositionRootAppJobsTest : AppUnderTest() {
    companion object {
        /**
         * appLockTimeout is 2 s here; the navigation lists three tabs, so index 1 is news and a
         * third, messaging, gets an unread badge.
         */
        @JvmStatic
        @BeforeClass
        fun serve() = serve(
            mapOf(
                "site.central.appLockTimeout" to "2",
                // a messaging tab, for its unread badge
                "site.central.navigation" to "home,news,messaging",
                "site.central.navigation.messaging.title" to "Inbox",
                "site.central.navigation.messaging.url" to "http://localhost:8080/central/messaging",
                "site.central.navigation.messaging.icon" to "news",
                "site.central.features" to "messaging",
            )
        )

        @JvmStatic
        @AfterClass
        fun stop() = AppUnderTest.stop()
    }

    /**
     * A second activity, used only to make the current activity change; the theme is set before
     * super.onCreate so it applies during creation.
     */
    class Other : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun signedInWithTheSitesLockComingBackAfterItsTimeoutAsksForTheDeviceChallengeAndFailingItSignsOut() {
        val activity = launchContent()
        signIn("ana")
        // A secure device lets the lock ask for the device credential.
        shadowOf(activity.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        // Each nextStartedActivityForResult call consumes one pending request, so this empties the
        // queue and later peeks see only the challenge.
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit // the notification permission's request

        // back within the site's 2 s: nothing is asked
        inBackgroundFor(500)
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult())
        // 2.6 s is past the 2 s timeout; the 0.5 s before it was within it.
        inBackgroundFor(2600)
        eventually { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val challenge = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL", challenge.intent.action)
        assertEquals(true, dependencies.appLock.isLocked)
        // Cancelling the challenge shows a dialog offering a retry; a second cancel, after the
        // retry, shows another dialog whose negative button signs out.
        shadowOf(activity).receiveResult(challenge.intent, Activity.RESULT_CANCELED, null)
        eventually { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.biometric_challenge_canceled_message), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())

        // retry asks again; failing again, sign out
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        eventually { shadowOf(activity).peekNextStartedActivityForResult() != null }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // The !== check keeps the first dialog, still registered, from satisfying the wait.
        eventually { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it !== dialog && it.isShowing } == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        eventually { dependencies.apiRepository.authentication.value?.status == LoginStatus.SignedOut }
        // Signing out also releases the lock.
        assertEquals(false, dependencies.appLock.isLocked)
    }

    /** Home pressed, then the app brought back after [millis]: the screen is stopped and restarted, as Android does. */
    private fun inBackgroundFor(millis: Long) {
        // Pause then stop, as when Home is pressed; the sleep spends wall-clock time, not looper
        // time.
        screen.pause().stop()
        Thread.sleep(millis)
        screen.restart().resume()
        // Ten short rounds of looper work and sleep let the restart's tasks, including those on
        // other threads, settle.
        repeat(10) { idle(); Thread.sleep(20) }
    }

    @Test
    fun aPluginsResultLandsOnTheCurrentTabAndAMissingPluginShowsItsToast() {
        launchContent()
        val page = base + "central/news/1"
        // The plugin keyed news answers with a request for page, which must land on the active
        // tab's stack.
        dependencies.pluginRepository.plugins["news"] = Plugin { request(page) }

        runBlocking { dependencies.pluginRepository.request(PluginRequest(PluginUri("kgonative://plugin/news/latest"))) }
        eventually { stack().lastOrNull() == page }

        // No plugin is registered under weather, so the repository shows the not-found toast.
        runBlocking { dependencies.pluginRepository.request(PluginRequest(PluginUri("kgonative://plugin/weather"))) }
        eventually { ShadowToast.getLatestToast() != null }
        assertEquals(dependencies.context.getString(R.string.plugin_not_found_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theApiClientsCallbacksReloadWhenSignedOutShowMessagesAndOpenMenuUrlsOnTheTab() {
        launchContent()
        val callbacks = ApiClient.callbacks

        callbacks.messageHandlers!!.showMessage("Closed for the holiday")
        // showMessage brings up a framework AlertDialog, so the shown dialogs are searched for one
        // carrying the text.
        eventually { ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>().any { it.isShowing && it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == "Closed for the holiday" } }

        val menuPage = base + "central/map"
        // A URL opened from a callback goes onto the active tab's stack like a page request.
        callbacks.onOpenUrl(LinkRegistry.find(menuPage))
        eventually { stack().lastOrNull() == menuPage }

        val responses = mutableListOf<ApiResponse?>()
        // Collecting from before the sign-out records every value the response flow takes.
        val watch = dependencies.coroutineScope.launchCollect(dependencies.apiRepository.generalApiResponse) { responses += it }
        callbacks.onSignedOut()
        // The response must drop to null and then come back: for [G, null, G], indexOf(null) is 1
        // and the values from there on include a GeneralApiResponse.
        eventually { responses.indexOf(null).let { it >= 0 && responses.drop(it).any { r -> r is ApiResponse.GeneralApiResponse } } }
        watch.cancel()
    }

    @Test
    fun everyApiRequestCarriesTheDeviceHeadersAndTheMetadataIsRefreshedWhenTheActivityChanges() {
        launch()
        val metadata = dependencies.deviceMetadataRepository
        // Launching already refreshes the metadata once; building another activity must refresh it
        // again.
        eventually { metadata.refreshCount >= 1 }
        val before = metadata.refreshCount
        Robolectric.buildActivity(Other::class.java).setup()
        eventually { metadata.refreshCount > before }

        val seen = java.util.concurrent.LinkedBlockingQueue<com.sun.net.httpserver.Headers>()
        val recorder = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("localhost", 0), 0)
        // Records each request's headers and answers 204; the -1 length tells the server there is
        // no body to send.
        recorder.createContext("/") { exchange -> seen += exchange.requestHeaders; exchange.sendResponseHeaders(204, -1); exchange.close() }
        recorder.start()
        try {
            // Points the API base at the recorder; the client built next sends there.
            dependencies.appConfiguration.edit().putString(api.AppConfiguration.API_BASE_URL, "http://localhost:${recorder.address.port}/api/").commit()
            val client = ApiClient(dependencies.context, ApiRequestRunner(api.ApiRequestQueue()), ResourceProvider(dependencies.context.resources))
            runBlocking { client._sendRequest("sites", emptyMap()) }
            // Waits up to 5 s for the first request; !! fails the test if none came.
            val headers = seen.poll(5, java.util.concurrent.TimeUnit.SECONDS)!!
            assertEquals("android", headers.getFirst("X-Kurogo-Platform"))
            assertEquals(dependencies.context.packageName, headers.getFirst("X-Kurogo-Package"))
            assertEquals(dependencies.deviceStore.deviceId, headers.getFirst("X-Kurogo-Device"))
            assertTrue(DeviceIdentity.deviceId.isNotEmpty())
        } finally {
            recorder.stop(0)
        }
    }

    @Test
    fun theRequestHandlerChainOfATabSwitchesTabsSharesStartsIntentsDownloadsLoadsPagesAndReachesPlugins() {
        val activity = launchContent()
        // Three tabs from the navigation setting: home at 0, news at 1, messaging at 2.
        eventually { tabs().size == 3 }
        val plugins = mutableListOf<String?>()
        // The plugin records the URI it receives, so the test can check that the whole URL reaches
        // it.
        dependencies.pluginRepository.plugins["news"] = Plugin { plugins += it.uri.url; null }
        fun send(url: String) = dependencies.contentPipeline.addContentRequestToPipelineAtCurrentIndex(request(url))
        // Activities started through the application context are read from the application's
        // shadow.
        val started = shadowOf(dependencies.context as android.app.Application)

        val page = base + "central/page"
        send(page)
        eventually { stack(0).lastOrNull() == page }

        // _kgourl_tab naming an existing tab switches to it and puts the page on that tab.
        send(base + "central/news/2?_kgourl_tab=news")
        eventually { activeTab() == 1 && stack(1).lastOrNull() == base + "central/news/2?_kgourl_tab=news" }
        // a tab there is not: an ordinary page on the current tab
        send(base + "central/news/3?_kgourl_tab=sports")
        eventually { stack(1).lastOrNull() == base + "central/news/3?_kgourl_tab=sports" }

        // A share link starts a chooser wrapping a send intent with the share text.
        send(base + "central/item?_kgourl_type=share&_kgourl_sharetext=Look")
        eventually { started.peekNextStartedActivity() != null }
        val share = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("Look", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // An intent: URL is parsed into an intent and started.
        send("intent:#Intent;action=android.intent.action.DIAL;end")
        eventually { started.peekNextStartedActivity() != null }
        assertEquals("android.intent.action.DIAL", started.nextStartedActivity.action)

        send(base + "central/news?_kgourl_type=download")
        // A download of news ends up as filesDir/shared/news.
        eventually { File(activity.filesDir, "shared/news").exists() }

        send("kgonative://plugin/news?_kgourl_type=plugin")
        eventually { plugins.isNotEmpty() }
        assertEquals(listOf("kgonative://plugin/news?_kgourl_type=plugin"), plugins)
    }

    @Test
    fun withMessagingOnTheUsersItemShowsTheMessagingBadgeInsteadOfTheUnreadCount() {
        launchContent()
        // the stand-in's unread count is 3; Badged.INSTANCE has none of its own
        eventually { (dependencies.toolbarViewModel.items.value.singleOrNull()?.badge as? app.badge.Badge.Count)?.count == 0 }
    }

    @Test
    fun replyHeadersUpdateTheTabBadgeAndTheUserMenu() {
        launchContent()
        val badges = mutableListOf<List<ContentTabSource>>()
        // observeForever needs no lifecycle owner, and the list keeps every mapped value for the
        // checks below.
        dependencies.tabBarViewModel.mappedItems.observeForever { badges += it }
        // Badged(3) follows the server's unread count of 3.
        eventually { badges.lastOrNull()?.contains(ContentTabSource.Badged(3)) == true }
        // the user menu, as a menu showing it follows it
        val userMenus = mutableListOf<api.UserMenuResponse?>()
        val watch = dependencies.coroutineScope.launchCollect(dependencies.apiRepository.userMenu) { userMenus += it }
        eventually { userMenus.lastOrNull() != null }

        runBlocking { ApiClient.client.communicateGetRequest("markread") }
        // Once the count is cleared, no tab is badged.
        eventually { badges.last().none { it is ContentTabSource.Badged } }

        runBlocking { ApiClient.client._sendRequest("login", mapOf("user" to listOf("ana"))) }
        // A further request after the login carries the reply that updates the user menu.
        runBlocking { ApiClient.client._sendRequest("sites", emptyMap()) }
        eventually { userMenus.last()?.displayName == "Ana Diaz" }
        watch.cancel()
    }
}

/** The location job: this stand-in has no default site, so hello needs the device's location. */
@RunWith(RobolectricTestRunner::class)
class CompositionRootLocationJobTest : AppUnderTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() = serve(mapOf("defaultSite" to ""))

        @JvmStatic
        @AfterClass
        fun stop() = AppUnderTest.stop()
    }

    @Test
    fun helloThatNeedsALocationAsksForThePermissionTakesAFixAndSendsItBack() {
        // Plain launch: no tabs appear until the site is known, so launchContent would wait in
        // vain.
        val activity = launch()
        val locations = shadowOf(activity.getSystemService(LocationManager::class.java))
        // The GPS provider is enabled before the app asks for updates.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        grantLocationWhenAsked(activity)
        // The fix is sent only once the app listens for updates.
        eventually { locations.locationUpdateListeners.isNotEmpty() }
        // the stand-in picks the site nearest to the fix hello carried; the GPS reports its fix again, as a device's does
        eventually {
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.2; longitude = -111.6; time = System.currentTimeMillis() })
            (dependencies.apiRepository.generalApiResponse.value as? ApiResponse.GeneralApiResponse)?.generalApiKey == "north"
        }
        // The tabs follow the chosen site, rooted at its home.
        eventually { tabs().any { it.rootLink.url.endsWith("/north/home") } }
    }
}

/**
 * Collects on the Unconfined dispatcher, so each value runs block on the emitting thread without a
 * hop; the returned Job must be cancelled, as the tests do, or the collection keeps running.
 */
private fun <T> kotlinx.coroutines.CoroutineScope.launchCollect(flow: kotlinx.coroutines.flow.Flow<T>, block: (T) -> Unit) =
    launch(kotlinx.coroutines.Dispatchers.Unconfined) { flow.collect { block(it) } }

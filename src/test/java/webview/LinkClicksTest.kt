/*
 * Launches the whole app with Start.launch and taps URLs in its page with Start.tap. Tests expect
 * false for URLs the web view loads itself and true for URLs handled elsewhere. Outcomes are read
 * from started intents, the active tab's content stack, plugin calls, sign-in state and log lines
 * captured by a Timber tree. The server Start.serve sets up runs once for the class, before any
 * launch. Each test starts from Start.launch and drains the activities started during startup, so
 * later checks see only what the tapped link caused.
 */
package webview

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.widget.Toolbar
import app.api.ApiClient
import app.dependencies.EntryPointDependenciesHolder
import app.login.LoginStatus
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dub.app.centralaz.R
import com.dub.app.centralaz.Start
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.Plugin
import timber.log.Timber
import welbemex.kurogo.application.HostedApplication

/** Links tapped in the running app's page, against the content-server stand-in: the tab's handler chain answers each. */
@RunWith(RobolectricTestRunner::class)
class LinkClicksTest {
    /**
     * Runs once before all tests of the class, ahead of every Start.launch.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() = Start.serve()
    }

    /**
     * Getters, so each read sees the current application, dependencies and base address.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dependencies get() = EntryPointDependenciesHolder.dependencies!!
    /**
     * The page root is the API base URL with its trailing "api/" removed.
     */
    private val pages get() = System.getProperty(HostedApplication.API_BASE_URL)!!.removeSuffix("api/")
    private val logged = mutableListOf<Pair<String, Throwable?>>()
    /**
     * Timber calls a tree on the logging thread, so writes to logged are synchronized.
     */
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            synchronized(logged) { logged += message to t }
        }
    }

    /**
     * Removes only this tree, leaving any others planted.
     */
    @After
    fun uproot() = Timber.uproot(tree)

    /** The app started and its site shown, the start's permission request taken. */
    private fun start(url: String? = null): Activity = Start.launch(url).get().also {
        // Planted after launch returns, so startup logging is not captured.
        Timber.plant(tree)
        // Drains every activity queued during startup, such as the permission request, so
        // started() sees only intents caused by a tap.
        while (shadowOf(app).nextStartedActivity != null) continue
    }

    private fun tabs() = dependencies.contentPipeline.pipelineStateFlow.value

    /**
     * URLs of the active pipeline's content stack, bottom first.
     */
    private fun stack(): List<String?> = tabs().let { it.pipelines[it.activePipelineIndex].contentStack.requests.value.map { request -> request.kgoUrl.url } }

    /**
     * Waits until an activity start is queued, then takes it off the queue, so the next call sees
     * the next start.
     */
    private fun started(): Intent? = Start.until { shadowOf(app).peekNextStartedActivity() != null }.let { shadowOf(app).nextStartedActivity }

    /**
     * A null authentication counts as not signed in.
     */
    private fun signedIn() = dependencies.apiRepository.authentication.value?.status == LoginStatus.SignedIn

    @Test
    fun pagesDataUrlsAndInternalLoginsLoadInTheWebViewItself() {
        val activity = start()
        // A site page, a data URL and two internal login links: none is overridden, and the URL is
        // the assert's message.
        for (url in listOf(pages + "central/map", "data:text/html,<p>hi</p>", pages + "api/login?user=ana&_kgologin_action=login", pages + "api/login?user=nobody&_kgologin_action=login")) {
            assertFalse(url, Start.tap(activity, url))
        }
        Start.settle()
        // The stack holds only the home page, no intent went out, and neither login link signed
        // the app in.
        assertEquals(listOf(pages + "central/home"), stack())
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(signedIn())
    }

    @Test
    fun aPluginLinkRunsItsPlugin() {
        val activity = start()
        val asked = mutableListOf<String>()
        // Registered under "maps", the name _kgourl_plugin carries. The plugin records the URL and
        // returns null.
        dependencies.pluginRepository.plugins["maps"] = Plugin { asked += it.uri.url; null }
        assertTrue(Start.tap(activity, pages + "maps?_kgourl_type=plugin&_kgourl_plugin=maps"))
        Start.until { asked.isNotEmpty() }
        assertEquals(listOf(pages + "maps?_kgourl_type=plugin&_kgourl_plugin=maps"), asked)
        // The plugin ran without pushing a page: the stack still holds only home.
        assertEquals(1, stack().size)
    }

    @Test
    fun externalBrowserLinksOpenTheBrowserTheNativeAppOrTheCustomTab() {
        val activity = start()
        val external = pages + "central/map?_kgourl_externalbrowser=1"
        assertTrue(Start.tap(activity, external))
        // _kgourl_externalbrowser=1 sends the unchanged URL to ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW to external, started()!!.let { it.action to it.dataString })
        // With external_app, the intent carries _kgourl_nativeappreference's URI, not the page.
        assertTrue(Start.tap(activity, "$external&_kgourl_nativebrowser=external_app&_kgourl_nativeappreference=geo:0,0?q=campus"))
        assertEquals("geo:0,0?q=campus", started()!!.dataString)
        // no browser here offers custom tabs: the browser opens it
        assertTrue(Start.tap(activity, "$external&_kgourl_nativebrowser=external_embedded"))
        assertEquals("$external&_kgourl_nativebrowser=external_embedded", started()!!.dataString)
        // None of the external links pushed a page onto the stack.
        assertEquals(1, stack().size)
    }

    @Test
    fun aWebcalLinkIsDownloadedOverHttps() {
        val activity = start()
        // Port 0 binds a free port. use closes the socket even if an assert fails.
        java.net.ServerSocket(0).use { server ->
            val firstByte = java.util.concurrent.CompletableFuture.supplyAsync { server.accept().use { it.getInputStream().read() } }
            assertTrue(Start.tap(activity, "webcal://localhost:${server.localPort}/events.ics"))
            // Waits until a byte or end of stream has been read.
            Start.until { firstByte.isDone }
            // a TLS handshake record: the download went out as https
            assertEquals(0x16, firstByte.get())
        }
    }

    @Test
    fun bridgeRequestsAreAnsweredInTheApp() {
        // Starting at about stacks home and about, so "navigation/back" has a page to pop.
        val activity = start(pages + "central/about")
        assertTrue(Start.tap(activity, "kgobridge://console/log?message=hello%20bridge"))
        assertTrue(Start.tap(activity, "kgobridge://page/ready"))
        assertTrue(Start.tap(activity, "kgobridge://navigation/back"))
        Start.settle()
        assertEquals(listOf(pages + "central/home"), stack())
        // The log holds the URL-decoded message from console/log and the line page/ready writes.
        assertTrue(logged.map { it.first }.containsAll(listOf("hello bridge", "webview client ready")))
        assertTrue(Start.tap(activity, "kgobridge://location"))
        // "location" ends in a request for fine location permission.
        Start.until { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(android.Manifest.permission.ACCESS_FINE_LOCATION) == true }
        // no bridge handler takes these: the chain's fallback hands them to the system
        for (url in listOf("kgobridge://status", "kgobridge:", "kgobridge://")) {
            assertTrue(Start.tap(activity, url))
            assertEquals(url, started()!!.dataString)
        }
    }

    @Test
    fun kgonativeOpensTheAppsSettingsAndRefusesAnUnknownHost() {
        val activity = start()
        assertTrue(Start.tap(activity, "kgonative://viewinsettings"))
        // viewinsettings opens the system's details page for this app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started()!!.action)
        assertTrue(Start.tap(activity, "kgonative://nowhere"))
        Start.settle()
        assertNull(shadowOf(app).nextStartedActivity)
        // An unknown host starts nothing; it is logged as not handled, with
        // MalformedNativeSchemeUrl in the message.
        assertTrue(logged.any { it.first.startsWith("request not handled: NotHandled") && "MalformedNativeSchemeUrl" in it.first })
    }

    @Test
    fun theExternalLoginOpensTheBrowserOnceAndItsCallbackSignsTheUserInOnce() {
        val activity = start()
        // A login link sent to the external browser.
        val sso = pages + "sso?_kgologin_action=login&_kgourl_externalbrowser=1"
        assertTrue(Start.tap(activity, sso))
        assertEquals(sso, started()!!.dataString)
        // While that login is pending, a second tap is taken but opens nothing.
        assertTrue(Start.tap(activity, sso))
        Start.settle()
        assertNull(shadowOf(app).nextStartedActivity)
        try {
            // The app's own scheme with login_result completes the login for the user named in the
            // query.
            assertTrue(Start.tap(activity, "com.dub.app.centralaz://login?user=ana&_kgologin_action=login_result"))
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
            // Signed in, and the toolbar has a single menu item titled with the user's display
            // name.
            Start.until { signedIn() && toolbar.menu.size() == 1 && toolbar.menu.getItem(0).title == "Ana Diaz" }
            Start.settle()
            // The callback pushed no page.
            assertEquals(listOf(pages + "central/home"), stack())
            // the login is over: another one opens the browser again
            assertTrue(Start.tap(activity, sso))
            assertEquals(sso, started()!!.dataString)
            // a failed one restarts the content on the first tab
            (activity.findViewById<android.view.ViewGroup>(R.id.bottom_navigation)!!.getChildAt(0) as BottomNavigationView).selectedItemId = 1
            // Waits until the second tab is the active pipeline.
            Start.until { tabs().activePipelineIndex == 1 }
            assertTrue(Start.tap(activity, "com.dub.app.centralaz://login?user=nobody&_kgologin_action=login_result"))
            // The failed login (unknown user) brings back tab index 0.
            Start.until { tabs().activePipelineIndex == 0 }
        } finally {
            // Logs out in finally, so the sign-in does not carry into later tests.
            runBlocking { ApiClient.client._sendRequest("logout", emptyMap()) }
        }
    }
}

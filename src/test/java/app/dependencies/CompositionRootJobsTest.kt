package app.dependencies

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import app.api.ApiClient
import app.api.ApiResponse
import app.api.ContentRequestState
import app.api.StandIn
import app.content.ContentRequest2
import app.contentrequest.AppSwitchKgoUrlContentRequestHandler
import app.request.RequestParams
import com.dub.app.centralaz.R
import content.pipeline.ContentRequestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import link.LinkData
import link.LinkRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import site.SiteChangeEvent
import welbemex.kurogo.application.KurogoApplication
import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.net.URI

/** Jobs of the composition root, run through EntryPointDependenciesImpl as the app builds it. */
@RunWith(RobolectricTestRunner::class)
class CompositionRootJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val cachedKeys = listOf("generalApiResponseKey", "menusResponseJson", "siteConfigResponseJson", "sitesResponseJson")

    @After
    fun tearDown() {
        scope.cancel()
        ApiClient.headersInterceptor = null
        ApiClient.callbacks.messageHandlers = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper, its clock moving on, until [condition] holds (work on other threads included), at most 10 s. */
    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not reached" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        idle()
    }

    private fun request(url: String) = ContentRequest2(LinkRegistry.find(url), RequestParams(url, null, null, false, 30), null, null, null, 116)

    private fun dependencies() = EntryPointDependenciesImpl(app as KurogoApplication)

    /** The general responses the API publishes from now on. */
    private fun EntryPointDependenciesImpl.responses(): List<ApiResponse?> =
        mutableListOf<ApiResponse?>().also { seen -> scope.launch(Dispatchers.Unconfined) { apiRepository.generalApiResponse.collect { seen += it } } }

    /** Hello for the device's site has been answered: the content is there. */
    private fun EntryPointDependenciesImpl.loadContent() {
        sessionEvents.tryEmit(ContentRequestState("start"))
        eventually { apiRepository.generalApiResponse.value is ApiResponse.GeneralApiResponse }
    }

    private fun storeCachedResponses() = AppPreferences.getGlobalPreferences().edit().apply { cachedKeys.forEach { putString(it, "{}") } }.commit()

    private fun cachedResponses() = cachedKeys.filter { AppPreferences.getGlobalPreferences().contains(it) }

    /** Dropped, then loaded again: a null followed by a new response. */
    private fun List<ApiResponse?>.reloaded() = indexOf(null).let { it >= 0 && drop(it).any { r -> r is ApiResponse.GeneralApiResponse } }

    @Test
    fun resetFromAPageClearsEveryPreferenceAndCookieReloadsTheContentAndClosesTheDialog() = StandIn().use {
        val host = Robolectric.buildActivity(CompositionRootServicesTest.Host::class.java).setup().get()
        val dependencies = dependencies()
        dependencies.loadContent()
        AppPreferences.putString("theme", "dark")
        AppPreferences.addSiteId("north")
        AppPreferences.getPreferencesForSite("north").edit().putString("lastTab", "news").commit()
        AppPreferences.currentSiteId = "central"
        AppPreferences.getSitePreferences().edit().putString("lastTab", "home").commit()
        val cookies = CookieManager().also { CookieHandler.setDefault(it) }
        cookies.cookieStore.add(URI("https://site.example/"), HttpCookie("session", "1"))
        android.webkit.CookieManager.getInstance().setCookie("https://site.example/", "page=1")
        val dialog = Dialog(host).also { it.show() }
        dependencies.modalContentPresenter.dialog = dialog
        val responses = dependencies.responses()

        val handlers = dependencies.createContentRequestHandlerAndJavascriptPostInterceptInterface(contentstack.ContentStack(false, "home"), {}, false)
        val result = handlers.contentRequestHandler.handle(request("kgonative://resetserver"))

        assertEquals(ContentRequestResult.Dismissed.INSTANCE, result)
        eventually { responses.reloaded() }
        assertEquals(emptyMap<String, Any?>(), AppPreferences.getGlobalPreferences().all.filterKeys { it != "generalApiResponseKey" })
        assertEquals(emptyMap<String, Any?>(), AppPreferences.getSitePreferences().all)
        assertEquals(emptyMap<String, Any?>(), AppPreferences.getPreferencesForSite("north").all)
        assertTrue(cookies.cookieStore.cookies.isEmpty())
        assertNull(android.webkit.CookieManager.getInstance().getCookie("https://site.example/"))
        assertFalse(dialog.isShowing)
        assertNull(dependencies.modalContentPresenter.dialog)
        AppPreferences.currentSiteId = null
        CookieHandler.setDefault(null)
    }

    @Test
    fun signingOutDropsTheCachedResponsesAndLoadsTheContentAgain() = StandIn().use {
        val dependencies = dependencies()
        dependencies.loadContent()
        storeCachedResponses()
        val responses = dependencies.responses()

        runBlocking { dependencies.apiRepository.signOut() }

        // the new reply is stored after it is published
        eventually { responses.reloaded() && "generalApiResponseKey" in cachedResponses() }
        assertEquals(listOf("generalApiResponseKey"), cachedResponses())
    }

    @Test
    fun anAppSwitchClearsTheOldSitesConfigurationCacheAndResponsesAndLoadsTheNewSite() = StandIn().use {
        val dependencies = dependencies()
        dependencies.loadContent()
        storeCachedResponses()
        AppPreferences.getGlobalPreferences().edit().putString("KurogoURL", "https://central.example/").putString("launch_url", "https://central.example/home").commit()
        core.ApplicationSettings.siteConfig = "central"
        val cached = File(app.cacheDir, "page.html").apply { writeText("central") }
        val responses = dependencies.responses()

        val switch = AppSwitchKgoUrlContentRequestHandler(dependencies.siteRequestRepository, scope)
        switch.handle(request("https://site.example/switch?_kgourl_type=app&_kgourl_appid=north"))

        // the new reply is stored after it is published
        eventually { responses.reloaded() && "generalApiResponseKey" in cachedResponses() }
        assertEquals(listOf("generalApiResponseKey"), cachedResponses())
        assertNull(AppPreferences.getString("KurogoURL", null))
        assertNull(AppPreferences.getString("launch_url", null))
        assertNull(core.ApplicationSettings.siteConfig)
        assertFalse(cached.exists())
        assertEquals(listOf(SiteChangeEvent(null, null)), dependencies.siteRequestRepository.siteChangeFlow.replayCache)
    }

    @Test
    fun linksOpenInTheAppOrOutsideIt() {
        val links = dependencies().apply { activityLifecycleMonitor }.linkHandler
        val host = Robolectric.buildActivity(CompositionRootServicesTest.Host::class.java).setup().get()

        assertTrue(links.handle(LinkData("https://site.example/page")))
        assertTrue(links.handle(LinkData("https://site.example/away?_kgourl_type=external")))

        eventually { shadowOf(host).peekNextStartedActivity() != null }
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://site.example/away?_kgourl_type=external", opened.dataString)
    }

    @Test
    fun withoutANetworkTheNotConnectedDialogShowsAndItsSettingsButtonOpensTheWirelessSettings() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).clearAllNetworks()
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val dependencies = dependencies()
        dependencies.activityLifecycleMonitor
        val host = Robolectric.buildActivity(CompositionRootServicesTest.Host::class.java).setup().get()

        scope.launch { InternetConnectionDialogAction(dependencies)() }

        val detail = app.getString(R.string.error_not_connected_detail)
        fun notConnected() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { it.isShowing && it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == detail }
        eventually { notConnected() != null }
        val dialog = notConnected()!!
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(host).nextStartedActivity.action)
    }
}

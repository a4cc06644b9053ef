/*
 * Starts the main screen with Start.launch against the server set up in @BeforeClass. It checks
 * the splash to tabs sequence, toolbar colour, logo and version headers, tab switching with titles
 * and back, reuse of running content by a second screen, deep links and the url extra, back
 * navigation, the cookie cleanup service, the notification permission and the offline snackbar.
 * State is read from the view models and content pipeline in
 * EntryPointDependenciesHolder.dependencies. A second class serves a site configuration that turns
 * the toolbar off, on a server of its own that is stopped after the class.
 */
package welbemex.kurogo.activity


import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.widget.Toolbar
import app.binding.ContentSectionViewModel
import app.binding.SplashViewModel
import app.binding.TabbedContentViewModel
import app.binding.WebContentViewModel
import app.dependencies.EntryPointDependenciesHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.widget.TextView
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import welbemex.kurogo.application.HostedApplication
import welbemex.kurogo.application.KurogoApplication
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.webkit.WebView
import app.api.ApiClient
import app.dependencies.AppUnderTest
import org.junit.AfterClass
import com.dub.app.centralaz.R
import com.dub.app.centralaz.Start
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import welbemex.kurogo.cookies.AppExitCookieCleanupService

/** The launcher screen as the start command starts it, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ModuleActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        /** Before the application starts, so that it takes the stand-in's address. */
        @JvmStatic
        @BeforeClass
        fun serve() = Start.serve()
    }

    /** The stand-in's pages: its API address without "api/". */
    private val pages get() = System.getProperty(HostedApplication.API_BASE_URL)!!.removeSuffix("api/")

    /** The page the selected tab shows. */
    private val shownPage: link.LinkData?
        get() {
            // Null when the selected section is not a ContentSectionViewModel or its content is
            // not web content.
            val tabs = EntryPointDependenciesHolder.dependencies!!.tabbedContentViewModel
            val section = tabs.selectedSection.value as? ContentSectionViewModel
            return (section?.content?.value as? WebContentViewModel)?.pageRequest
        }

    /** The requests stacked on the active tab. */
    private fun activeStack(): List<String?> {
        val state = EntryPointDependenciesHolder.dependencies!!.contentPipeline.pipelineStateFlow.value
        // URLs of the active pipeline's stacked requests, bottom first.
        return state.pipelines[state.activePipelineIndex].contentStack.requests.value.map { it.kgoUrl.url }
    }

    @Test
    fun startShowsTheSplashThenTheFirstTabWithTheSitesToolbarBottomBarAndMenu() {
        val screens = mutableListOf<Any>()
        // Unconfined and started before launch, so it records every non-null screen, the splash
        // included, as it is emitted.
        CoroutineScope(Dispatchers.Unconfined).launch {
            EntryPointDependenciesHolder.dependencies!!.screenViewModel.content.collect { it?.let(screens::add) }
        }
        val activity = Start.launch(null).get()
        assertTrue(screens.first() is SplashViewModel)
        assertTrue(screens.last() is TabbedContentViewModel)
        assertEquals(KurogoApplication.HELLO_COMPLETE, KurogoApplication.helloState)
        assertEquals(pages + "central/home", shownPage?.url)

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        assertTrue(toolbar.isShown && toolbar.height > 0)
        // 0xFF1A237E exceeds Int.MAX_VALUE and so is a Long. toInt keeps the low 32 bits, the same
        // ARGB Int ColorDrawable.color returns.
        assertEquals(0xFF1A237E.toInt(), (toolbar.background as ColorDrawable).color)
        // the site configuration's navbar image (the stand-in's 96 x 32 navbar.png) is the toolbar's logo
        Start.until { toolbar.logo != null }
        // Waited for above, since the logo arrives after the toolbar shows; a width of 96 ties it
        // to navbar.png.
        assertEquals(96, (toolbar.logo as android.graphics.drawable.BitmapDrawable).bitmap.width)
        val tabs = activity.findViewById<ViewGroup>(R.id.bottom_navigation)!!.getChildAt(0) as BottomNavigationView
        // Tab titles in menu order.
        assertEquals(listOf("Home", "News", "Events"), (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() })
        // Every TextView text in the menu, depth first; containsAll allows extra entries, and the
        // list is the failure message.
        val menu = texts(activity.findViewById<View>(R.id.navigation_menu_items)!!)
        assertTrue(menu.toString(), menu.containsAll(listOf("Campus", "Map", "Directory", "Help")))
        // the manifest's version, in the page's user agent and the API requests' headers
        assertTrue(activity.findViewById<WebView>(R.id.web_view)!!.settings.userAgentString.endsWith(" com.dub.app.centralaz/0.1.0"))
        // The interceptor fills the map it is given, so an empty map shows the headers it adds.
        assertEquals("0.1.0", mutableMapOf<String, String>().also { ApiClient.headersInterceptor!!(it) }["X-Kurogo-App-Version"])
    }

    @Test
    fun aTappedTabShowsItsTopPageWithItsTitleAndBackActionAndKeepsItsStack() {
        // Launching at about stacks home and about on tab 0 before the first tap.
        val activity = Start.launch(pages + "central/about").get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        val tabs = activity.findViewById<ViewGroup>(R.id.bottom_navigation)!!.getChildAt(0) as BottomNavigationView
        // The shown web view finishes its page; the title it reports (Robolectric's: its URL) titles the toolbar.
        fun tap(tab: Int) = tabs.findViewById<View>(tabs.menu.getItem(tab).itemId)!!.performClick().also { Start.settle() }
        fun title(): String = activity.findViewById<WebView>(R.id.web_view)!!
            .let { shadowOf(it).webViewClient.onPageFinished(it, it.originalUrl); Start.settle(); it.title!! }
        val back = activity.getString(R.string.browser_back)
        tap(1)
        assertEquals(pages + "central/news", shownPage?.url)
        assertEquals(pages + "central/news", title())
        // a tab's top page shows the site's image in place of its title
        assertTrue(toolbar.title.isNullOrEmpty() && toolbar.logo != null)
        // A top page shows no back action.
        assertTrue(toolbar.navigationContentDescription != back)
        tap(0)
        // Only the path is compared, since the pushed page's URL can carry the query parameters
        // marked on internal links.
        assertEquals(pages + "central/about", shownPage?.url?.substringBefore('?'))
        // Back on tab 0, its stack is kept: the pushed page shows its title and the back action.
        assertEquals(title() to back, toolbar.title to toolbar.navigationContentDescription)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it.contentDescription == back }.performClick()
        Start.settle()
        assertEquals(pages + "central/home", shownPage?.url)
        assertTrue(title().isNotEmpty() && toolbar.title.isNullOrEmpty() && toolbar.logo != null)
    }

    @Test
    fun aSecondScreenFindsTheContentRunningAndShowsTheSameTabs() {
        Start.launch(null)
        val pipelines = EntryPointDependenciesHolder.dependencies!!.contentPipeline.pipelineStateFlow.value.pipelines
        val again = Start.launch(null).get()
        // Identity (===), not equality: the second screen uses the same pipeline list, not a
        // rebuilt one.
        assertTrue(pipelines === EntryPointDependenciesHolder.dependencies!!.contentPipeline.pipelineStateFlow.value.pipelines)
        assertEquals(pages + "central/home", shownPage?.url)
        assertTrue(again.findViewById<Toolbar>(R.id.toolbar)!!.isShown)
    }

    @Test
    fun anAppLinkAndTheUrlExtraOpenTheirPageOnTheCurrentTabAndInternalLinksAreMarked() {
        // the app's own scheme names a page of the site
        val controller = Start.launch("centralaz://central/about")
        // The deep link pushes about above home. Queries are cut off, since the pushed URL carries
        // the marks checked below.
        assertEquals(listOf("central/home", "central/about").map { pages + it }, activeStack().map { it?.substringBefore('?') })
        val link = shownPage!!
        assertEquals(pages + "central/about", link.url?.substringBefore('?'))
        assertEquals("internal", link.getParam("_kgourl_type"))
        assertEquals("internal", link.getParam("_kgourl_navigationparent"))

        // A new intent with a url extra reaches the running activity and shows that page.
        controller.newIntent(Intent().putExtra("url", pages + "central/news"))
        Start.settle()
        assertEquals(pages + "central/news", shownPage?.url)
    }

    @Test
    fun backFromAPushedPageShowsThePreviousOne() {
        val activity = Start.launch(pages + "central/about").get()
        assertEquals(2, activeStack().size)
        // Pops one request: two become one.
        activity.onBackPressed()
        Start.settle()
        assertEquals(listOf(pages + "central/home"), activeStack())
        assertEquals(pages + "central/home", shownPage?.url)
    }

    /**
     * Texts of all TextViews under view, depth first in child order; other leaves add nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun resumingInTheForegroundStartsTheCookieCleanupOnlyWithAggressiveClearanceOn() {
        // the manifest's "false"
        Start.launch(null)
        assertNull(shadowOf(app).nextStartedService)

        // Surrounding spaces and upper case still count as true, as the service start below shows.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
            .metaData.putString("IsEnabledAggressiveSessionCookieClearance", " TRUE ")
        // The next launch resumes in the foreground and starts AppExitCookieCleanupService.
        Start.launch(null)
        assertEquals(AppExitCookieCleanupService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    @Test
    fun notificationPermissionIsAskedAtStart() {
        val activity = Start.launch(null).get()
        // The permission request made at launch includes POST_NOTIFICATIONS.
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test
    fun theConnectivitySnackbarShowsWhileOfflineAndGoesOnceConnected() {
        val activity = Start.launch(null).get()
        network(activity, connected = false)
        assertTrue(offlineMessage(activity)?.isShown == true)
        network(activity, connected = true)
        assertTrue(offlineMessage(activity)?.isShown != true)
    }

    /**
     * Looked up from the decor view, the root of the whole window.
     */
    private fun offlineMessage(activity: Activity): View? = activity.window.decorView.findViewById(R.id.offline_message)

    /** Switches the network and tells the registered callbacks; the app passes a change on after 1 s. */
    private fun network(activity: Activity, connected: Boolean) {
        val manager = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detail = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        // Active network info is set before the callbacks run, so code reading it sees the new
        // state.
        manager.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state))
        val network = ShadowNetwork.newInstance(1)
        // Each registered callback gets onAvailable or onLost with the same Network.
        manager.networkCallbacks.forEach { if (connected) it.onAvailable(network) else it.onLost(network) }
        // 40 rounds advance the looper 4 s, well past the 1 s delay. The 10 ms sleeps give other
        // threads time to post their work.
        repeat(40) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }
}

/** A site whose configuration turns the toolbar off, on a stand-in of its own. */
@RunWith(RobolectricTestRunner::class)
class ModuleActivityToolbarOffTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() = AppUnderTest.serve(mapOf("site.central.siteHomeHasNavigationBar" to "false"))

        @JvmStatic
        @AfterClass
        fun stop() = AppUnderTest.stop()
    }

    @Test
    fun theSitesSettingHidesTheToolbar() {
        val activity = Start.launch(null).get()
        assertTrue(activity.findViewById<View>(R.id.bottom_navigation)!!.isShown)
        // The bottom bar still shows; only the toolbar is hidden.
        assertFalse(activity.findViewById<Toolbar>(R.id.toolbar)!!.isShown)
    }
}

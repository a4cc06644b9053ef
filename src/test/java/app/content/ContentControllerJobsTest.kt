/*
 * Launches the app's Start activity against the server that Start.serve() brings up once for the
 * class. It checks what the content pipeline controller does for the shown page: scroll to top on
 * reselect, toolbar title and back action, pull to refresh, the error dialog, opening outside the
 * app, full-screen views, reload on return and page events. The work arrives on other threads, so
 * each step polls with idleUntil and then asserts. Views are found by a depth-first walk of the
 * window's decor view.
 */
package app.content

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.WebViewViewModel
import app.dependencies.EntryPointDependenciesHolder
import app.request.RequestParams
import app.settings.SiteSettings
import app.toolbar.BackNavigation
import app.toolbar.NoNavigation
import com.dub.app.centralaz.R
import com.dub.app.centralaz.Start
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import link.LinkRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import welbemex.kurogo.application.HostedApplication

/** The content controller's jobs in the app as it starts against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContentControllerJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() = Start.serve()
    }

    /**
     * A getter is evaluated on every use, so each read reaches whatever controller the
     * dependencies holder has at that moment.
     */
    private val controller get() = EntryPointDependenciesHolder.dependencies.contentPipelineController

    /** The stand-in's pages: its API address without "api/". */
    private val pages get() = System.getProperty(HostedApplication.API_BASE_URL)!!.removeSuffix("api/")

    private fun idleUntil(done: () -> Boolean) {
        // The limit is ten seconds. When it passes, the loop returns without failing, leaving the
        // assertion after the call to report the timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass runs up to 50 ms of main-looper work, then sleeps 10 ms so other threads
            // can post more.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** The first tab's page, once shown. */
    private fun page(): WebViewViewModel {
        idleUntil { controller.getContentViewModel() != null }
        return controller.getContentViewModel()!!
    }

    /**
     * Returns the first view of the type that isShown. Because isShown also needs every ancestor
     * visible, a hidden subtree yields null even though it is still walked.
     */
    private fun <T : View> find(type: Class<T>, view: View): T? = when {
        type.isInstance(view) && view.isShown -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(type, view.getChildAt(it)) }
        else -> null
    }

    /**
     * Throws when no shown WebView exists yet, so callers first wait for the page.
     */
    private fun webView(activity: Activity): WebView = find(WebView::class.java, activity.window.decorView)!!

    @Test
    fun reselectingTheActiveTabScrollsItsPageToTheTop() {
        val activity = Start.launch(null).get()
        val page = page()
        // as the page leaves it once loaded
        page.atTop.value = false
        val webView = webView(activity)
        webView.scrollY = 400
        val bar = find(BottomNavigationView::class.java, activity.window.decorView)!!
        // Assigning the current id re-selects the active tab. The active pipeline stays at index
        // 0.
        bar.selectedItemId = bar.selectedItemId
        idleUntil { webView.scrollY == 0 }
        assertEquals(0, webView.scrollY)
        assertEquals(0, controller.stateFlow.value.activePipelineIndex)
    }

    @Test
    fun theActiveTabsPageTitlesTheToolbarWithABackActionWhileDeeperThanItsRoot() {
        val activity = Start.launch(null).get()
        page()
        val toolbar = EntryPointDependenciesHolder.dependencies.toolbarViewModel
        // The shown web view finishes its page: the title it reports (Robolectric's: the page's URL) titles the toolbar.
        fun finished(): String = webView(activity).let { shadowOf(it).webViewClient.onPageFinished(it, it.originalUrl); it.title!! }
        val home = finished()
        idleUntil { toolbar.title.value == home }
        // At the first tab's root the toolbar has no navigation action.
        assertEquals(controller.stateFlow.value.pipelines[0].rootLink.url, toolbar.title.value)
        assertEquals(NoNavigation.NONE, toolbar.navigationActionState.value)

        // The third tab's root URL is pushed onto the active first tab's pipeline. That makes the
        // stack two deep, which is why the toolbar then offers a BackNavigation.
        val url = controller.stateFlow.value.pipelines[2].rootLink.url
        EntryPointDependenciesHolder.dependencies.contentPipeline.addContentRequestToPipelineAtCurrentIndex(
            WebContentRequest(LinkRegistry.find(url), RequestParams(url, null, null, false, 30), null, WebContentRequest.Origin.MENU, null, 116)
        )
        idleUntil { webView(activity).originalUrl == url }
        finished()
        idleUntil { toolbar.title.value == url }
        assertTrue(toolbar.navigationActionState.value is BackNavigation)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        idleUntil { webView(activity).originalUrl == home }
        finished()
        idleUntil { toolbar.title.value == home }
        assertEquals(home, toolbar.title.value)
        assertEquals(NoNavigation.NONE, toolbar.navigationActionState.value)
    }

    @Test
    fun pullToRefreshLoadsTheShownPageAgainInItsPlaceOnAnyPageAndTheSpinnerStopsOnceItHasFinished() {
        val activity = Start.launch(null).get()
        page()
        // The URLs of the active pipeline's content stack in stack order. The list's size is the
        // page depth that pullRefreshes expects.
        fun stack() = controller.stateFlow.value.let { it.pipelines[it.activePipelineIndex].contentStack.requests.value.map { r -> r.kgoUrl.url } }
        // SwipeRefreshLayout keeps its refresh listener in the private mListener field. Reflection
        // reads it so that onRefresh can be called the way a finished pull calls it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        fun finish(webView: WebView) = shadowOf(webView).webViewClient.onPageFinished(webView, webView.originalUrl)
        // A pull on the page shown, finished as a device's is: the page comes again from the server into a new web view.
        fun pullRefreshes(depth: Int) {
            // Waits until the stack has the expected depth and the shown web view holds the top
            // request's URL.
            idleUntil { stack().size == depth && webView(activity).originalUrl == stack().last() }
            val shown = webView(activity)
            finish(shown)
            val before = stack()
            (shown.parent as SwipeRefreshLayout).let { it.isRefreshing = true; (listener.get(it) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
            idleUntil { webView(activity) !== shown }
            val again = webView(activity)
            assertNotSame(shown, again)
            // The new web view was loaded through loadDataWithBaseURL with the old page's URL as
            // its base.
            assertEquals(shown.originalUrl, shadowOf(again).lastLoadDataWithBaseURL.baseUrl)
            // The stack is unchanged: a refresh replaces the web view, not the request.
            assertEquals(before, stack())
            finish(again)
            // Lets the remaining work run. After that, the finished page must have stopped the
            // spinner.
            Start.settle()
            assertFalse((again.parent as SwipeRefreshLayout).isRefreshing)
        }
        pullRefreshes(1)
        // a page opened from the drawer
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // Finds the drawer label whose text is "Directory". The click goes to the nearest view,
        // starting with the label itself, that has a click listener.
        val directory = views(activity.findViewById(R.id.navigation_menu_items)!!).first { (it as? TextView)?.text == "Directory" }
        generateSequence(directory) { it.parent as? View }.first(View::hasOnClickListeners).performClick()
        // The drawer pushed a second page, so the pull is checked at depth 2, and again at depth 1
        // after back.
        pullRefreshes(2)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        pullRefreshes(1)
    }

    @Test
    fun aPageTheServerRefusesIsShownAndReportedAsNotConnected() {
        // A path on the server's pages that the server refuses. The activity is launched straight
        // at it.
        val missing = pages + "nowhere/page"
        val activity = Start.launch(missing).get()
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(activity.getString(R.string.error_not_connected), shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message)
        // startsWith allows for anything appended to the refused URL once it is loaded.
        assertTrue(webView(activity).originalUrl!!.startsWith(missing))
    }

    @Test
    fun thePagesControlBarOpensItOutsideTheApp() {
        // The page is launched with this query, and the ACTION_VIEW intent is expected to carry
        // the same URL.
        val url = pages + "central/about?_kgourl_nativebrowser=external"
        val activity = Start.launch(url).get()
        // Drains every activity started so far, so the next one checked is the one the button
        // starts.
        while (shadowOf(activity).nextStartedActivity != null) continue // the start's permission request
        activity.findViewById<View>(R.id.internal_browser_control_open_external_button)!!.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!.startsWith(url))
    }

    @Test
    fun backClosesTheFullScreenViewFirstThenLetsTheActivityFinishOnTheFirstTabsRoot() {
        val activity = Start.launch(null).get()
        val video = View(activity)
        // The page's chrome client is asked to show a full-screen view, which the screen places in
        // its custom view container.
        @Suppress("DEPRECATION")
        (page().chromeClient.value as WebChromeClient).onShowCustomView(video, null)
        val container = activity.findViewById<ViewGroup>(R.id.screen_view_model_custom_view)!!
        assertEquals(video, container.getChildAt(0))

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
        assertFalse(activity.isFinishing)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePageReloadsOnReturnOnlyWhenItsSiteAsksForIt() {
        val launched = Start.launch(null)
        val page = page()
        val webView = webView(launched.get())
        // A full pause, stop, start and resume cycle with the default site settings must not
        // reload the page.
        launched.pause().stop().start().resume()
        Start.settle()
        assertEquals(0, shadowOf(webView).reloadInvocations)

        // Stores SiteSettings(true) for the home URL, after which a return must reload exactly
        // once. The finally puts false back so later tests in the process start from it.
        SiteSettings.put(page.siteSettings.homeUrl, SiteSettings(true))
        try {
            launched.pause().stop().start().resume()
            idleUntil { shadowOf(webView).reloadInvocations > 0 }
            assertEquals(1, shadowOf(webView).reloadInvocations)
        } finally {
            SiteSettings.put(page.siteSettings.homeUrl, SiteSettings(false))
        }
    }

    @Test
    fun thePageHearsPageshowAndPagehideWhenTheActivityResumesAndPauses() {
        val launched = Start.launch(null)
        val page = page()
        val scripts = mutableListOf<String>()
        // Unconfined runs the collector on whichever thread emits, so scripts fills without a
        // dispatcher to drain.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { page.contentEvents.collect { scripts += it } }
        launched.pause()
        idleUntil { scripts.size == 1 }
        launched.resume()
        idleUntil { scripts.size == 2 }
        scope.cancel()
        // Each event arrives as a script. The regex takes the name from its initEvent('...') call,
        // so the pause gives pagehide and the resume gives pageshow.
        assertEquals(listOf("pagehide", "pageshow"), scripts.map { Regex("initEvent\\('(\\w+)'").find(it)!!.groupValues[1] })
    }
}

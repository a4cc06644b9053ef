/*
 * Checks that the browser control bar and pull-to-refresh act on the WebView itself, not only on
 * the model. The page is shown through the registry's WebContentViewModel binder with a
 * ContentWebViewClient, and InternalBrowserControlJob links the control model to the web view
 * model. History and load events are fed in through Robolectric's WebView shadow. The shadow's
 * invocation counters then show which calls reached the view.
 */
package app.binding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.databinding.BrowserControlBinding
import app.databinding.WebContentViewModelBinding
import app.databinding.WebViewBinding
import app.dependencies.EntryPointDependenciesHolder
import app.dependencies.EntryPointDependenciesImpl
import app.viewbinding.ViewBinderRegistry
import app.viewbinding.ViewBinder
import content.web.ContentWebViewClient
import kotlinx.coroutines.launch
import link.LinkData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import welbemex.kurogo.application.KurogoApplication

@RunWith(RobolectricTestRunner::class)
class WebPageControlTest {
    // The app's content services (its activity monitor follows the fixture's activity).
    private val dependencies = (EntryPointDependenciesHolder.INSTANCE.getDependencies(RuntimeEnvironment.getApplication() as KurogoApplication)
        as EntryPointDependenciesImpl).apply { activityLifecycleMonitor }
    private val fixture = ScreenFixture()

    @After
    fun tearDown() = fixture.close()

    /** Shows [webViewModel]'s page as the runner hands it to the screen, through the registry's binder. */
    private fun show(webViewModel: WebViewViewModel, controls: InternalBrowserControlViewModel, url: String): WebContentViewModelBinding {
        // The client is set before binding, so the web view gets it. Its history and load
        // callbacks are what the tests call.
        webViewModel.linkHandler.value = ContentWebViewClient()
        val section = WebContentViewModelBinding.inflate(fixture.activity.layoutInflater)
        fixture.show(section.root)
        @Suppress("UNCHECKED_CAST")
        val binder = ViewBinderRegistry().binders.getValue(WebContentViewModel::class.java)() as ViewBinder<ViewBinding, ViewModel>
        binder.bind(fixture.scope, section, WebContentViewModel(webViewModel, controls, LinkData(url)))
        fixture.idle()
        return section
    }

    @Test
    fun controlBarButtonsActOnThePage() {
        val webViewModel = fixture.webViewModel()
        // As the runner builds it: back and forward are enabled as the page's history allows.
        val controls = InternalBrowserControlViewModel(MutableLiveData(null), webViewModel.backEnabled, webViewModel.forwardEnabled, MutableLiveData(true))
        val section = show(webViewModel, controls, "https://example.org/home?_kgourl_nativebrowser=external")
        // Started for each page as the runner starts it, with the app's content services.
        fixture.scope.launch { InternalBrowserControlJob(webViewModel, dependencies.contentViewModel)(controls) }
        fixture.idle()
        val webView = WebViewBinding.bind(section.webViewViewModelContainer.getChildAt(0)).webView
        val bar = BrowserControlBinding.bind(section.browserControl.getChildAt(0))
        assertFalse(bar.backButton.isEnabled)
        // Two history entries leave the view on the second one, so it can go back but not forward.
        // doUpdateVisitedHistory then makes the client recompute both flags.
        shadowOf(webView).pushEntryToHistory("https://example.org/home")
        shadowOf(webView).pushEntryToHistory("https://example.org/home#more")
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, "https://example.org/home#more", false)
        fixture.idle()
        assertEquals(listOf(true, false), listOf(bar.backButton.isEnabled, bar.forwardButton.isEnabled))

        bar.backButton.performClick()
        bar.forwardButton.performClick()
        bar.refreshButton.performClick()
        fixture.idle()
        // Each button reached the WebView exactly once: back, forward and reload.
        assertEquals(listOf(1, 1, 1), shadowOf(webView).run { listOf(goBackInvocations, goForwardInvocations, reloadInvocations) })
    }

    @Test
    fun pullToRefreshStopsSpinningOnceThePageHasLoaded() {
        val webViewModel = fixture.webViewModel()
        val controls = InternalBrowserControlViewModel(MutableLiveData(null), MutableLiveData(false), MutableLiveData(false), MutableLiveData(true))
        val section = show(webViewModel, controls, "https://example.org/home")
        val page = WebViewBinding.bind(section.webViewViewModelContainer.getChildAt(0))
        // SwipeRefreshLayout offers no public way to fire its listener. The private mListener
        // field is therefore read by reflection and called directly, as a pull gesture would call
        // it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(page.root) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        fixture.idle()
        // onRefresh has turned the spinner on.
        assertTrue(page.root.isRefreshing)

        // The web view tells its client the page has finished loading.
        shadowOf(page.webView).webViewClient.onPageFinished(page.webView, "https://example.org/home")
        fixture.idle()
        // The page-finished callback has turned the spinner off again.
        assertFalse(page.root.isRefreshing)
    }
}

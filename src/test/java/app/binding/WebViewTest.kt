/*
 * Binds a WebViewViewModel directly into an inflated WebViewBinding. It checks the web view
 * settings, the initial content load, pull-to-refresh, downloads, JavaScript evaluation and
 * scroll-to-top. The requests and downloads lists passed to fixture.webViewModel collect what the
 * model hands to its callbacks. Robolectric's WebView shadow records what reached the view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.content.ContentRequest
import app.content.ContentStackManipulation
import app.databinding.WebViewBinding
import app.viewbinding.ViewBinderRegistry
import app.viewbinding.ViewBinder
import app.viewbinding.inflateBinding
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    private val fixture = ScreenFixture()

    @After
    fun tearDown() = fixture.close()

    @Test
    fun webViewIsSetUpShowsTheContentAndServesTheModel() {
        val requests = mutableListOf<ContentRequest>()
        val downloads = mutableListOf<String>()
        val viewModel = fixture.webViewModel(requests, downloads)
        val host = FrameLayout(fixture.activity)
        fixture.show(host)
        @Suppress("UNCHECKED_CAST")
        val binding = host.inflateBinding(WebViewInflater.INSTANCE as (LayoutInflater, ViewGroup?, Boolean) -> WebViewBinding)
        @Suppress("UNCHECKED_CAST")
        val binder = ViewBinderRegistry().binders.getValue(WebViewViewModel::class.java)() as ViewBinder<ViewBinding, ViewModel>
        binder.bind(fixture.scope, binding, viewModel)
        fixture.idle()

        val settings = binding.webView.settings
        // JavaScript and DOM storage are on, and file access is off.
        assertTrue(settings.javaScriptEnabled && settings.domStorageEnabled && !settings.allowFileAccess)
        // The user agent contains the package name followed by a slash.
        assertTrue(settings.userAgentString.contains(fixture.activity.packageName + "/"))
        val loaded = shadowOf(binding.webView).lastLoadDataWithBaseURL
        // The model's content is loaded as data with the home URL as its base, not fetched over
        // the network.
        assertEquals("https://example.org/home" to "<p>Home</p>", loaded.baseUrl to loaded.data)

        // Pull-to-refresh (on in the site settings) loads the current page again in its place.
        assertTrue(binding.root.isEnabled)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(binding.root) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Refresh makes one content request for the current URL using ReplaceStackHeadEntry. The
        // reloaded page therefore takes the place of the top stack entry instead of being pushed
        // as a new one.
        assertEquals("https://example.org/home", requests.single().kgoUrl.url)
        assertEquals(ContentStackManipulation.ReplaceStackHeadEntry.INSTANCE, requests.single().contentStackManipulation)

        // A download started by the view reaches the downloads list as its URL alone.
        shadowOf(binding.webView).downloadListener.onDownloadStart("https://example.org/a.pdf", "", "", "application/pdf", 3)
        fixture.idle()
        assertEquals(listOf("https://example.org/a.pdf"), downloads)

        // The coroutine is invoked with the launching scope and passes the script to the web view
        // unchanged.
        fixture.scope.launch { EvaluateJsCoroutine(viewModel, "document.title")(this) }
        fixture.idle()
        assertEquals("document.title", shadowOf(binding.webView).lastEvaluatedJavascript)

        // The scroll is set on the view first, and then scrollToTop on the model must bring it
        // back to 0.
        binding.webView.scrollY = 240
        fixture.idle()
        viewModel.scrollToTop()
        fixture.idle()
        assertEquals(0, binding.webView.scrollY)
    }
}

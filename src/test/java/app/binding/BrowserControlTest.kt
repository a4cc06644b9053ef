/*
 * Checks the in-page browser control bar bound through the registry's binder for
 * WebContentViewModel. The theme and enabled flags flow from InternalBrowserControlViewModel's
 * LiveData into the bar, and button clicks flow back out as Action values on its actions flow. A
 * separate collector records those actions in click order. Whether the bar shows at all depends on
 * the query parameter of the page URL, which the final loop varies while rebinding the same
 * section.
 */
package app.binding

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.databinding.BrowserControlBinding
import app.databinding.WebContentViewModelBinding
import app.theme.BrowserControlsTheme
import app.viewbinding.ViewBinderRegistry
import app.viewbinding.ViewBinder
import kotlinx.coroutines.launch
import link.LinkData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowserControlTest {
    private val fixture = ScreenFixture()

    @After
    fun tearDown() = fixture.close()

    @Test
    fun controlBarSendsActionsFollowsTheModelAndShowsOnlyWhenThePageAsks() {
        // The last colour of this theme is the one later asserted as the bar background.
        val theme = MutableLiveData<BrowserControlsTheme?>(BrowserControlsTheme(0xFF111111.toInt(), 0xFF222222.toInt(), 0xFF333333.toInt(), 0xFF444444.toInt(), 0xFFEEEEEE.toInt(), null))
        val backEnabled = MutableLiveData(false)
        // Back starts disabled and forward enabled. backEnabled is kept in a variable so the test
        // can flip it.
        val viewModel = InternalBrowserControlViewModel(theme, backEnabled, MutableLiveData(true), MutableLiveData(true))
        val webViewModel = fixture.webViewModel()
        val page = WebContentViewModel(webViewModel, viewModel, LinkData("https://example.org/page?_kgourl_nativebrowser=external"))
        val section = WebContentViewModelBinding.inflate(fixture.activity.layoutInflater)
        fixture.show(section.root)
        @Suppress("UNCHECKED_CAST")
        val binder = ViewBinderRegistry().binders.getValue(WebContentViewModel::class.java)() as ViewBinder<ViewBinding, ViewModel>
        val actions = mutableListOf<InternalBrowserControlViewModel.Action>()
        // The collector starts before any click, so each emitted action lands in the list in
        // order.
        fixture.scope.launch { viewModel.actions.collect { actions += it } }
        binder.bind(fixture.scope, section, page)
        fixture.idle()

        assertEquals(View.VISIBLE, section.browserControl.visibility)
        val binding = BrowserControlBinding.bind(section.browserControl.getChildAt(0))
        assertEquals(0xFFEEEEEE.toInt(), (binding.root.background as ColorDrawable).color)
        assertFalse(binding.backButton.isEnabled)
        assertTrue(binding.forwardButton.isEnabled)
        backEnabled.value = true
        fixture.idle()
        assertTrue(binding.backButton.isEnabled)

        // The four clicks map one to one, in order, to GO_BACK, GO_FORWARD, REFRESH and
        // OPEN_IN_EXTERNAL_BROWSER.
        binding.backButton.performClick()
        binding.forwardButton.performClick()
        binding.refreshButton.performClick()
        binding.openExternalButton.performClick()
        fixture.idle()
        assertEquals(
            listOf(
                InternalBrowserControlViewModel.Action.GO_BACK,
                InternalBrowserControlViewModel.Action.GO_FORWARD,
                InternalBrowserControlViewModel.Action.REFRESH,
                InternalBrowserControlViewModel.Action.OPEN_IN_EXTERNAL_BROWSER,
            ),
            actions,
        )

        // A page that asks for no browser, or for its internal page, shows no bar.
        for (url in listOf("https://example.org/plain", "https://example.org/page?_kgourl_nativebrowser=internal_page")) {
            // Rebinding the same section with a new page model must re-evaluate visibility. The
            // URL is passed as the assert message, so a failure names the page.
            binder.bind(fixture.scope, section, WebContentViewModel(webViewModel, viewModel, LinkData(url)))
            fixture.idle()
            assertEquals(url, View.GONE, section.browserControl.visibility)
        }
    }
}

/*
 * Checks that the screen binder swaps the view in contentFrame as ScreenViewModel.content changes
 * from splash to tabbed content, then to a content section and back to splash. The binder comes
 * from ViewBinderRegistry for the model's class and is bound once. Each later change of content
 * only needs fixture.idle() before the new child is read. After every switch, contentFrame must
 * hold exactly one child, so the old view has to be removed.
 */
package app.binding

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.databinding.ContentViewModelBinding
import app.databinding.ScreenViewModelBinding
import app.databinding.SplashViewModelBinding
import app.databinding.TabbedContentViewModelBinding
import app.databinding.WebContentViewModelBinding
import app.databinding.WebViewBinding
import app.theme.BrowserControlsTheme
import app.theme.ItemColors
import app.theme.NavMenuTheme
import app.theme.NavbarTheme
import app.theme.SiteTheme
import app.theme.ThemeBorder
import app.viewbinding.ViewBinderRegistry
import app.viewbinding.ViewBinder
import kotlinx.coroutines.flow.flowOf
import link.LinkData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenTest {
    private val fixture = ScreenFixture()

    @After
    fun tearDown() = fixture.close()

    @Test
    fun screenSwitchesBetweenSplashTabbedContentAndContent() {
        // Only the first value, the background, and the theme() colours matter here; the rest are
        // zeros.
        val site = SiteTheme(
            0xFFFAF0E6.toInt(), 16, NavbarTheme(0, 0, 0, null), ItemColors(0, 0, 0, 0, 0, 0),
            NavMenuTheme(ColorDrawable(0), ThemeBorder(0, 0, 0, 0), 0, 0, 0, 0, 0, 0, 0, 16f, 12f, 0, 0, 16),
            theme(), BrowserControlsTheme(0, 0, 0, 0, 0, null),
        )
        val module: ScreenViewModel = ScreenViewModel()
        val screen = ScreenViewModelBinding.inflate(fixture.activity.layoutInflater)
        fixture.show(screen.root)
        @Suppress("UNCHECKED_CAST")
        val binder = ViewBinderRegistry().binders.getValue(module.javaClass)() as ViewBinder<ViewBinding, ViewModel>
        binder.bind(fixture.scope, screen, module)

        module.content.value = SplashViewModel()
        fixture.idle()
        val splash = SplashViewModelBinding.bind(screen.contentFrame.getChildAt(0))
        // A running AnimationDrawable shows that the splash animation started when the view was
        // bound.
        assertTrue((splash.splashBusyBox.background as AnimationDrawable).isRunning)

        module.content.value = TabbedContentViewModel(flowOf(site))
        fixture.idle()
        assertEquals(1, screen.contentFrame.childCount)
        val tabbed = TabbedContentViewModelBinding.bind(screen.contentFrame.getChildAt(0))
        // The site background from the theme flow becomes the tabbed view's root background.
        assertEquals(0xFFFAF0E6.toInt(), (tabbed.rootView.background as ColorDrawable).color)
        // No sections yet: nothing is selected, so nothing is shown.
        assertEquals(0, tabbed.rootView.childCount)

        // Content: the section's latest view model, here a web page, inside a content frame.
        val content = ContentSectionViewModel()
        // The control model gets a null theme and three flags set to true, and the page URL
        // carries no query parameter.
        content.content.value = WebContentViewModel(fixture.webViewModel(), InternalBrowserControlViewModel(MutableLiveData(null), MutableLiveData(true), MutableLiveData(true), MutableLiveData(true)), LinkData("https://example.org/page"))
        module.content.value = content
        fixture.idle()
        assertEquals(1, screen.contentFrame.childCount)
        // The view is nested three levels deep: contentFrame holds the content section's view,
        // whose root holds the web page section.
        val page = WebContentViewModelBinding.bind(ContentViewModelBinding.bind(screen.contentFrame.getChildAt(0)).root.getChildAt(0))
        // bind throws if the child is not a web view layout, so this call is itself the check.
        WebViewBinding.bind(page.webViewViewModelContainer.getChildAt(0))

        // Going back to splash must replace the content section rather than stack on top of it.
        module.content.value = SplashViewModel()
        fixture.idle()
        assertEquals(1, screen.contentFrame.childCount)
        SplashViewModelBinding.bind(screen.contentFrame.getChildAt(0))
    }
}

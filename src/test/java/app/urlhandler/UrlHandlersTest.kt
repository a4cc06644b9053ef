package app.urlhandler

import activity.ActivityLifecycleMonitor
import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import app.content.ContentRequest2
import content.pipeline.ContentRequestResult
import content.pipeline.NotHandledReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UrlHandlersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val monitor = ActivityLifecycleMonitor()

    private fun activity(): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also { monitor.onActivityCreated(it, null) }

    @Test
    fun webLinkLoadsInPlaceFromAWebPageElseGoesOnTheStack() {
        val chain = UrlHandlerChain(app, monitor)
        // nothing shown yet: pushed
        val first = chain.handle("https://site.example/home")
        assertTrue(first is ContentRequestResult.AddToContentStack)
        chain.contentStack.push((first as ContentRequestResult.AddToContentStack).contentRequest as ContentRequest2)
        // web page -> web link: the web view loads it in place
        assertSame(ContentRequestResult.Ignored.INSTANCE, chain.handle("https://site.example/news"))
        // from the menu, asking for the external browser, or a non-web page on top: pushed
        assertTrue(chain.handle("https://site.example/news", ContentRequest2.Origin.MENU) is ContentRequestResult.AddToContentStack)
        assertTrue(chain.handle("https://site.example/a?_kgourl_externalbrowser=1") is ContentRequestResult.AddToContentStack)
        chain.contentStack.push(chain.request("kgonative://plugin/page"))
        assertTrue(chain.handle("https://site.example/news") is ContentRequestResult.AddToContentStack)
        assertEquals("https://site.example/news", (chain.intake.requestFlow.replayCache.single() as ContentRequest2).kgoUrl.url)
    }

    @Test
    fun dataUrlIsLeftToTheWebView() {
        val chain = UrlHandlerChain(app, monitor)
        assertSame(ContentRequestResult.Ignored.INSTANCE, chain.handle("data:text/html,<p>hi</p>"))
        assertTrue(chain.intake.requestFlow.replayCache.isEmpty())
    }

    @Test
    fun kgonativeResetsServerOpensSettingsAndRefusesOtherHosts() {
        val activity = activity()
        var resets = 0
        val chain = UrlHandlerChain(app, monitor, resetApp = { resets++ })

        assertSame(ContentRequestResult.Dismissed.INSTANCE, chain.handle("kgonative://resetserver"))
        assertEquals(1, resets)

        assertSame(ContentRequestResult.Dismissed.INSTANCE, chain.handle("kgonative://viewinsettings"))
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)

        val refused = chain.handle("kgonative://somewhere")
        assertEquals(NotHandledReason.MalformedNativeSchemeUrl.INSTANCE, (refused as ContentRequestResult.NotHandled).reason)
        assertEquals(listOf(refused), chain.notHandled)
        assertEquals(1, resets)
    }

    @Test
    fun pluginHttpUrlGoesToTheNativePluginHandlerInItsNativeForm() {
        activity()
        val asked = mutableListOf<ContentRequest2>()
        val chain = UrlHandlerChain(app, monitor, requestNativeContentFromPlugin = { asked += it })

        assertSame(ContentRequestResult.Dismissed.INSTANCE, chain.handle("https://site.example/maps?_kgourl_type=plugin"))
        assertEquals(listOf("kgonative://site.example/maps?_kgourl_type=plugin"), asked.map { it.kgoUrl.url })
        assertTrue(chain.intake.requestFlow.replayCache.isEmpty())
    }

    @Test
    fun anyOtherSchemeOpensInTheExternalBrowser() {
        val chain = UrlHandlerChain(app, monitor)
        assertSame(ContentRequestResult.Dismissed.INSTANCE, chain.handle("mailto:someone@site.example"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("mailto:someone@site.example", intent.dataString)
    }
}

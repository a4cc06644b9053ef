/*
 * Drives ExternalBrowserKgoUrlContentRequestHandler directly with a real activity and a fixed
 * toolbar colour, and reads the intents it starts through the activity's shadow. The URL's
 * parameters choose the outcome: a plain view intent, a custom tab in a browser that offers the
 * custom tabs service, the launcher of a named installed app or the link itself when that app is
 * missing, and nothing for an internal target. Packages are registered on the shadow package
 * manager just before the case that needs them.
 */
package app.contentrequest

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import app.content.WebContentRequest
import app.request.RequestParams
import browser.BrowserPackages
import content.pipeline.ContentRequestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import link.LinkRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExternalBrowserTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The activity is supplied through a lambda, and the colour comes as a flow, here holding one
     * fixed value.
     */
    private val handler = ExternalBrowserKgoUrlContentRequestHandler(
        CoroutineScope(Dispatchers.Unconfined), { activity }, flowOf(0xFF1A237E.toInt())
    )

    /**
     * Every case returns Dismissed; the started intent is taken off the shadow, so each call sees
     * only its own, or null when nothing started.
     */
    private fun open(url: String): Intent? {
        val request = WebContentRequest(LinkRegistry.find(url), RequestParams(url, null, null, false, 30), null, null, null, 116)
        assertSame(ContentRequestResult.Dismissed.INSTANCE, handler.handle(request))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun externalBrowserKgoUrlOpensAsItsOptionsSay() {
        // Without the externalbrowser parameter the handler does not claim the request.
        assertFalse(handler.canHandle(WebContentRequest(LinkRegistry.find("https://site.example/a"), RequestParams("https://site.example/a", null, null, false, 30), null, null, null, 116)))
        // plain: the external browser
        val plain = open("https://site.example/a?_kgourl_externalbrowser=1")!!
        assertEquals(Intent.ACTION_VIEW, plain.action)
        assertEquals("https://site.example/a?_kgourl_externalbrowser=1", plain.dataString)
        // No package is set, so the system picks the browser.
        assertNull(plain.`package`)

        // embedded: a custom tab in the browser that offers them, in the navbar's colour
        val pm = shadowOf(activity.packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        pm.addActivityIfNotPresent(browser)
        // A view filter for http makes this package count as a browser; the service below,
        // filtered on the custom tabs action, makes it one that offers custom tabs.
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http")
        })
        val tabs = ComponentName("org.example.browser", "org.example.browser.Tabs")
        pm.addServiceIfNotPresent(tabs)
        pm.addIntentFilterForService(tabs, IntentFilter(BrowserPackages.CUSTOM_TABS_SERVICE))
        val tab = open("https://site.example/b?_kgourl_externalbrowser=1&_kgourl_nativebrowser=external_embedded")!!
        assertEquals("org.example.browser", tab.`package`)
        assertEquals(0xFF1A237E.toInt(), tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0))
        assertEquals("https://site.example/b?_kgourl_externalbrowser=1&_kgourl_nativebrowser=external_embedded", tab.dataString)

        // a native app: the app the reference names, when it is installed
        val app = ComponentName("org.example.app", "org.example.app.Main")
        pm.addActivityIfNotPresent(app)
        pm.addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val native = "https://site.example/d?_kgourl_externalbrowser=1&_kgourl_nativebrowser=external_app&_kgourl_nativeappreference="
        // The reference names the package; the started intent is the component of that package's
        // launcher activity.
        assertEquals(app, open(native + "org.example.app")!!.component)
        // not installed: the link itself is opened
        assertEquals(native + "org.example.none", open(native + "org.example.none")!!.dataString)

        // an internal target opens nothing
        assertNull(open("https://site.example/c?_kgourl_externalbrowser=1&_kgourl_nativebrowser=internal"))
    }
}

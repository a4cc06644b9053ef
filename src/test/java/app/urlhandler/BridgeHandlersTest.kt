package app.urlhandler

import activity.ActivityLifecycleMonitor
import app.bridge.ConsoleBridgeHandler
import app.bridge.NavigationBridgeHandler
import app.bridge.PageReadyBridgeHandler
import content.pipeline.ContentRequestResult
import handler.CompositeContentRequestHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class BridgeHandlersTest {
    private val logged = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logged += message
        }
    }

    @After
    fun uproot() = Timber.uproot(tree)

    @Test
    fun bridgeRequestsGoBackAndLog() {
        Timber.plant(tree)
        var backs = 0
        val bridge = CompositeContentRequestHandler(
            listOf(NavigationBridgeHandler { backs++ }, ConsoleBridgeHandler(), PageReadyBridgeHandler())
        )
        val chain = UrlHandlerChain(RuntimeEnvironment.getApplication(), ActivityLifecycleMonitor(), extraHandlers = listOf(bridge))

        assertSame(ContentRequestResult.Dismissed.INSTANCE, chain.handle("kgobridge://navigation/back"))
        assertEquals(1, backs)

        assertSame(ContentRequestResult.Dismissed.INSTANCE, chain.handle("kgobridge://console/log?message=hello%20bridge"))
        assertSame(ContentRequestResult.Dismissed.INSTANCE, chain.handle("kgobridge://page/ready"))
        assertEquals(listOf("hello bridge", "webview client ready"), logged.filter { it == "hello bridge" || it == "webview client ready" })
        assertEquals(1, backs)
        assertEquals(emptyList<Any>(), chain.notHandled)
    }
}

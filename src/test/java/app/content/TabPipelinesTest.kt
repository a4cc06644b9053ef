/*
 * Builds two tab pipelines through ContentRequestPipelineCreator, each with its own ContentStack
 * and handler chain, and drives them through TabPipelineManager to check tab switching, back
 * handling and refreshes. A recording handler sits first in every chain, so a test can read which
 * URLs reached any chain. start() installs the tabs with index 0 active and loads each root, so
 * every stack begins as its root URL alone. Requests sent through the manager show on a stack only
 * after idle() runs the main looper.
 */
package app.content

import android.os.Looper
import app.pipeline.ContentRequestPipelineCreator
import app.request.RequestParams
import app.urlhandler.DataUrlSchemeContentRequestHandler
import app.urlhandler.WebContentHttpUrlSchemeContentRequestHandler
import contentstack.ContentStack
import content.pipeline.ContentRequestResult
import handler.CompositeContentRequestHandler
import handler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import link.LinkRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Two tabs built as the app builds them: one content stack and one handler chain per tab. */
@RunWith(RobolectricTestRunner::class)
class TabPipelinesTest {
    /**
     * Unconfined runs launched coroutines on the calling thread until they first suspend, so
     * pipeline work started here runs inside the calling test step.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val requested = mutableListOf<String>()
    // sees each request a tab's chain is asked to handle (the chain asks it twice), and leaves it to the others
    private val recorder = object : ContentRequestHandler<WebContentRequest> {
        // Recording happens inside canHandle because handle is never reached: returning false
        // passes the request on.
        override fun canHandle(request: WebContentRequest): Boolean = false.also { requested += request.kgoUrl.url }
        override fun handle(request: WebContentRequest): ContentRequestResult = error("not handled here")
    }
    private val creator = ContentRequestPipelineCreator(scope, ::ContentStack) { stack, _ ->
        val interceptor = NavigationRequestInterceptor()
        // Order matters: the recorder comes first so it sees a request before the http or data
        // handler claims it. The pair keeps the same interceptor that handler got, one per tab.
        ContentRequestHandlerPair(
            CompositeContentRequestHandler(listOf(recorder, WebContentHttpUrlSchemeContentRequestHandler(stack, interceptor), DataUrlSchemeContentRequestHandler())),
            interceptor
        )
    }
    private val manager = TabPipelineManager(scope, creator)
    /**
     * Each call runs the stack factory and the lambda above again, so the two tabs share neither a
     * stack nor a handler chain.
     */
    private val tabs = listOf("home", "news").map { creator.createTabPipeline(it, LinkRegistry.find("https://site.example/$it")) }

    private fun menuRequest(url: String) =
        WebContentRequest(LinkRegistry.find(url), RequestParams(url, null, null, false, 30), null, WebContentRequest.Origin.MENU, null, 116)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun stackOf(tab: Int) = tabs[tab].contentStack.requests.value.map { it.kgoUrl.url }

    private fun start() {
        // Installs both tabs with index 0 active; only then are the roots sent, so each stack
        // starts as its root alone.
        runBlocking { UpdateConfigsAction(manager, tabs, 0).invoke(scope) }
        tabs.forEach { TabPipelineManager.sendPipelineRequest(it, false) }
    }

    @Test
    fun selectingATabSwitchesThePipelineAndRequestsLandOnTheActiveTab() {
        start()
        // Tab 1's stack already holds its root although tab 0 is active: roots load for every tab,
        // not only the active one.
        assertEquals(listOf("https://site.example/news"), stackOf(1))
        runBlocking { manager.applyActiveIndex(1, false, false) }
        assertEquals(1, manager.pipelineStateFlow.value.activePipelineIndex)

        manager.addContentRequestToPipelineAtCurrentIndex(menuRequest("https://site.example/news/1"))
        idle()
        assertEquals(listOf("https://site.example/news", "https://site.example/news/1"), stackOf(1))
        assertEquals(listOf("https://site.example/home"), stackOf(0))
    }

    @Test
    fun backPopsTheActiveStackThenGoesToTheFirstTabThenLetsTheActivityFinish() {
        start()
        runBlocking { manager.applyActiveIndex(1, false, false) }
        manager.addContentRequestToPipelineAtCurrentIndex(menuRequest("https://site.example/news/1"))
        idle()

        // Back with two entries on tab 1 pops the top and reports it handled; the next back, with
        // only the root left, switches to tab 0 and is handled too; on tab 0's root back is not
        // handled, so the activity may finish.
        assertTrue(manager.isSatisfied())
        assertEquals(listOf("https://site.example/news"), stackOf(1))
        assertTrue(manager.isSatisfied())
        idle()
        assertEquals(0, manager.pipelineStateFlow.value.activePipelineIndex)
        assertFalse(manager.isSatisfied())
    }

    @Test
    fun refreshToRootSelectsTheFirstTabAndReloadsTheRootOfEveryOtherTab() {
        start()
        runBlocking { manager.applyActiveIndex(1, false, false) }
        requested.clear()
        runBlocking { RefreshAllToRootContentCoroutine(manager)() }
        assertEquals(0, manager.pipelineStateFlow.value.activePipelineIndex)
        // distinct() folds the two checks the chain makes for each request into one entry, so one
        // reloaded root shows as one URL.
        assertEquals(listOf("https://site.example/news"), requested.distinct())

        // on the first tab already, its root is reloaded too
        requested.clear()
        runBlocking { RefreshAllToRootContentCoroutine(manager)() }
        assertEquals(listOf("https://site.example/home", "https://site.example/news"), requested.distinct())
    }

    @Test
    fun refreshReloadsTheRootOfEveryTabButTheActiveOne() {
        start()
        runBlocking { manager.applyActiveIndex(1, false, false) }
        requested.clear()
        manager.refreshAllButActiveTab()
        idle()
        assertEquals(listOf("https://site.example/home"), requested.distinct())
    }
}

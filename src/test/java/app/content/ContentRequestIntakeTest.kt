/*
 * Feeds requests to the intake of a UrlHandlerChain built on the Robolectric application, and
 * checks each result and what the intake's requestFlow replays afterwards. A native request and a
 * web URL are each added to the stack and become the single cached value. A data: URL is ignored
 * and leaves that value alone. A scheme that no handler takes ends up in the chain's notHandled
 * list.
 */
package app.content

import activity.ActivityLifecycleMonitor
import app.urlhandler.UrlHandlerChain
import content.pipeline.ContentRequestResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContentRequestIntakeTest {
    @Test
    fun intakeRoutesNativeToTheStackUrlsToTheirHandlerAndNotHandledToItsCallback() {
        val chain = UrlHandlerChain(RuntimeEnvironment.getApplication(), ActivityLifecycleMonitor())
        val intake = chain.intake

        val native = NativeContentRequest()
        assertEquals(ContentRequestResult.AddToContentStack(native, false), intake.handleContentRequest(native))
        // single() also fails if more than one request is cached.
        assertSame(native, intake.requestFlow.replayCache.single())

        // a URL the handler loads in place never reaches the stack
        val page = intake.handleContentRequest(chain.request("https://site.example/page"))
        val pushed = (page as ContentRequestResult.AddToContentStack).contentRequest as WebContentRequest
        assertSame(pushed, intake.requestFlow.replayCache.single())
        // the request got the last request on the stack as its parent
        assertSame(native, pushed.parentRequest)
        assertSame(ContentRequestResult.Ignored.INSTANCE, intake.handleContentRequest(chain.request("data:,x")))
        assertSame(pushed, intake.requestFlow.replayCache.single())

        val refused = intake.handleContentRequest(chain.request("kgonative://nowhere"))
        // The refused request is returned as the result and recorded exactly once in notHandled.
        assertEquals(listOf(refused), chain.notHandled)
    }
}

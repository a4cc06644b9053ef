package app.contentrequest

import activity.ActivityLifecycleMonitor
import app.urlhandler.UrlHandlerChain
import content.pipeline.ContentRequestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import site.SiteRequest
import site.SiteRequestRepository

@RunWith(RobolectricTestRunner::class)
class AppSwitchTest {
    @Test
    fun appSwitchKgoUrlFetchesTheOtherSite() {
        val sites = SiteRequestRepository()
        val appSwitch = AppSwitchKgoUrlContentRequestHandler(sites, CoroutineScope(Dispatchers.Unconfined))
        val chain = UrlHandlerChain(RuntimeEnvironment.getApplication(), ActivityLifecycleMonitor(), extraHandlers = listOf(appSwitch))

        val result = chain.handle("https://site.example/switch?_kgourl_type=app&_kgourl_appid=other%20campus")

        assertSame(ContentRequestResult.Dismissed.INSTANCE, result)
        assertEquals(listOf(SiteRequest("other campus", "other campus")), sites.requests.replayCache)
        // a plain web link is not an app switch
        chain.handle("https://site.example/switch")
        assertEquals(listOf(SiteRequest("other campus", "other campus")), sites.requests.replayCache)
    }
}

package app.login.kgo

import activity.ActivityLifecycleMonitor
import activity.ActivityResult
import android.content.Intent
import app.content.ContentRequest
import app.content.ContentRequest2
import app.contentrequest.LoginRequestFunction
import app.urlhandler.UrlHandlerChain
import app.urlhandler.WebContentHttpUrlSchemeContentRequestHandler
import content.pipeline.ContentRequestResult
import content.pipeline.NotHandledReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import link.LinkRegistry
import loginparams.LoginParams
import loginresult.LoginResult
import modal.ModalContentPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.Continuation

@RunWith(RobolectricTestRunner::class)
class LoginKgoUrlTest {
    @Test
    fun loginKgoUrlsGoToTheCallbackTheModalLoginOrTheBrowser() {
        val app = RuntimeEnvironment.getApplication()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val monitor = ActivityLifecycleMonitor()
        val referrer = LinkRegistry.find("https://site.example/home")
        val logins = mutableListOf<LoginParams>()
        val shown = mutableListOf<ContentRequest>()
        val activityResults = MutableSharedFlow<Any?>()
        lateinit var chain: UrlHandlerChain
        val external = ExternalLoginContentPresenter(
            scope, monitor, { referrer }, MutableStateFlow<Any?>(null), activityResults, { _: Continuation<in Unit> -> Unit },
        )
        val login = LoginContentRequestHandler(
            app, scope,
            { WebContentHttpUrlSchemeContentRequestHandler(chain.contentStack, chain.interceptor) },
            ModalContentPresenter { shown += it }, true,
            { logins += it },
            external,
            object : LoginRequestFunction {
                override fun invoke(p1: String?, p2: Function1<in String, Unit>?, p3: Function1<in String, Unit>?, p4: Continuation<in LoginResult>?): Any = LoginResult.Cancelled
            },
            flowOf(0xFF123456.toInt()),
            { referrer },
        )
        chain = UrlHandlerChain(app, monitor, extraHandlers = listOf(login))

        // the login callback under the app's package scheme
        val callback = "com.dub.app.centralaz://login?token=abc"
        assertSame(ContentRequestResult.Dismissed.INSTANCE, chain.handle(callback))
        assertEquals(listOf(LoginParams(callback, referrer)), logins)

        // internal login: shown as modal content
        assertSame(ContentRequestResult.Dismissed.INSTANCE, chain.handle("https://site.example/login?_kgologin_action=login"))
        assertEquals("https://site.example/login?_kgologin_action=login", (shown.single() as ContentRequest2).requestParams.url)

        // external login: the browser, one at a time, until a result comes back
        val sso = "https://site.example/sso?_kgologin_action=login&_kgourl_externalbrowser=1"
        assertSame(ContentRequestResult.Dismissed.INSTANCE, chain.handle(sso))
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(sso, browser.dataString)
        val again = chain.handle(sso) as ContentRequestResult.NotHandled
        assertEquals(NotHandledReason.LoginAlreadyShowing.INSTANCE, again.reason)
        runBlocking { activityResults.emit(ActivityResult(1, -1, null)) }
        assertSame(ContentRequestResult.Dismissed.INSTANCE, chain.handle(sso))
        assertEquals(1, shown.size)
    }
}

/*
 * Checks when AppLinkHandler opens links. An ordinary link opens at once with no tab index. A
 * messaging link is held until login finishes, the hello response lists the tabs and contentReady
 * fires, and then it opens with the index of the messaging tab. Dispatchers.Unconfined runs the
 * handler's work on the calling thread, so each assert sees its effects right away.
 */
package app.content

import app.api.ContentResponse
import app.api.NavigationLink
import app.api.ContentList
import app.login.LoginRequestState
import app.login.LoginStatus
import app.request.RequestParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import link.LinkRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLinkHandlerTest {
    @Test
    fun aMessagingLinkWaitsForLoginHelloAndContentThenOpensTheMessagingTab() = runBlocking {
        val hello = MutableStateFlow<ContentResponse?>(null)
        val login = MutableStateFlow<LoginStatus>(LoginStatus.InProgress)
        val contentReady = MutableSharedFlow<Unit>()
        val opened = mutableListOf<Pair<Int?, ContentRequest>>()
        val handler = AppLinkHandler(
            CoroutineScope(Dispatchers.Unconfined), hello, login.map { LoginRequestState.of(it) }, contentReady
        ) { index, request -> opened += index to request }
        // Builds a request from the link registry's match for the URL, with fixed request
        // parameters.
        fun request(url: String) = WebContentRequest(LinkRegistry.find(url), RequestParams(url, null, null, false, 30), null, null, null, 120)

        val page = request("https://site.example/news/1")
        handler.handleAppLink(page.kgoUrl, page)
        // A null index means the page opened without choosing a tab.
        assertEquals(listOf<Pair<Int?, ContentRequest>>(null to page), opened)

        val messages = request("https://site.example/inbox?kurogo_messaging=1")
        handler.handleAppLink(messages.kgoUrl, messages)
        login.value = LoginStatus.SignedIn
        hello.value = ContentResponse(ContentList(listOf("home", "messaging").map { NavigationLink(it, it, "https://site.example/$it", "icon") }))
        // Even once signed in and with the tabs known, the handler still waits, so there is no
        // second open yet.
        assertEquals(1, opened.size)
        contentReady.emit(Unit)
        // messaging is at index 1 in the hello list, so the link opens tab 1.
        assertEquals(1 to messages, opened.last())
    }
}

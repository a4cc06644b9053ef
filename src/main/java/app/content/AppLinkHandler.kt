/*
 * Picks the tab an app link should open and passes it, with the navigation request, to
 * tabSelectedCallback. Only messaging links look up a tab, and that lookup suspends until login
 * settles, a response arrives and content is ready.
 */
package app.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.api.ContentList
import app.api.ContentResponse
import link.LinkData
import app.login.LoginRequestState

class AppLinkHandler(
    private val coroutineScope: CoroutineScope,
    private val hello: StateFlow<ContentResponse?>,
    private val loginRequestState: Flow<LoginRequestState>,
    private val contentReady: Flow<Unit>,
    private val tabSelectedCallback: (Int?, NavigationRequest) -> Unit
) {

    fun handleAppLink(linkData: LinkData, request: NavigationRequest) {
        coroutineScope.launch {
            // A null url fails the == true check, so it gives null like any other link.
            val messagingTabIndex = if (linkData.url?.contains("kurogo_messaging") == true) {
                getMessagingTabIndex()
            } else {
                null
            }
            tabSelectedCallback(messagingTabIndex, request)
        }
    }

    suspend fun getMessagingTabIndex(): Int? {
        // Wait until the login request has settled before reading the content
        loginRequestState.first { it is LoginRequestState.Completed || it is LoginRequestState.Idle }
        val result = hello.filterNotNull().first().content
        if (result !is ContentList) return null
        contentReady.first()
        val index = result.items.indexOfFirst { it.id == "messaging" }
        // indexOfFirst gives -1 when no item has the id, which becomes null; ids home, messaging
        // give 1.
        return index.takeIf { it >= 0 }
    }
}

package links

import android.content.Context
import app.content.ContentRequest
import app.content.ContentRequest2
import app.request.RequestParams
import link.LinkData
import loginparams.LoginParams
import loginparams.LoginParamsHandler

/** Opens a link a page or the user chose; true when this handler took it. Only [LinkHandlers] carries out a login handed back. */
fun interface LinkHandler : LoginParamsHandler {
    fun handle(link: LinkData): Boolean

    override fun handleLogin(loginParams: LoginParams) = Unit
}

/** A link without a URL has nothing to open: it is taken and dropped. */
class BasicLinkHandler : LinkHandler {
    override fun handle(link: LinkData): Boolean = link.getUrl().isNullOrEmpty() || !link.isValid()
}

/** Links for the app itself (web pages and the app's own links) go onto the current tab. */
class ContextLinkHandler(
    @Suppress("unused") private val context: Context,
    private val addToCurrentTab: (ContentRequest) -> Unit,
) : LinkHandler {
    override fun handle(link: LinkData): Boolean {
        if (link.isExternal() || !(link.isWebUrl() || link.isKgoUrl())) return false
        addToCurrentTab(ContentRequest2(link, RequestParams(link.getUrl()!!), null, null, null, 124))
        return true
    }
}

/** Links meant for outside the app (external ones, other schemes) open in another app. */
class ExternalAppLinkHandler(
    @Suppress("unused") private val context: Context,
    private val openUrl: (String) -> Unit,
) : LinkHandler {
    override fun handle(link: LinkData): Boolean {
        if (!link.isExternal() && link.isWebUrl()) return false
        openUrl(link.getUrl() ?: return false)
        return true
    }
}

/** Takes whatever is left, so no link goes unanswered. */
class FallbackLinkHandler : LinkHandler {
    override fun handle(link: LinkData): Boolean = true
}

/** The first handler that takes a link wins; a login handed back goes to [login]. */
class LinkHandlers(val handlers: List<LinkHandler>, private val login: LoginParamsHandler) : LinkHandler {
    override fun handle(link: LinkData): Boolean = handlers.any { it.handle(link) }

    override fun handleLogin(loginParams: LoginParams) = login.handleLogin(loginParams)
}

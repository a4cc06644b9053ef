/*
 * Routes a tapped menu link by its query options to the login, modal or current-tab presenter, and
 * shows the user's menu links as a dialog list whose taps feed back into that routing.
 */
package menu

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.api.MenuLinkData
import app.content.ContentRequest
import app.content.WebContentRequest
import app.request.RequestParams
import app.resources.ResourceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import link.LinkData
import link.LinkDataFactory

/**
 * Opens a menu link: login links ("_kgologin_" options) in the login presenter, links that ask for
 * a dialog ("_kgourl_modal=1") in the modal presenter, the rest on the current tab.
 */
class MenuLinkHandler(
    private val showModal: (ContentRequest) -> Unit,
    private val showLogin: (ContentRequest) -> Unit,
    private val addToCurrentTab: (ContentRequest) -> Unit,
) {
    fun onClickMenuLink(link: LinkData) {
        // A link without a URL is dropped silently: the elvis returns before any request is made.
        val request = WebContentRequest(link, RequestParams(link.getUrl() ?: return), null, WebContentRequest.Origin.MENU, null, null, null)
        when {
            // Checked first, so a login option wins even when the link also asks for a modal.
            link.parameters().keys.any { it.startsWith("_kgologin_") } -> showLogin(request)
            link.getParam("_kgourl_modal") == "1" -> showModal(request)
            else -> addToCurrentTab(request)
        }
    }
}

/** The user menu: a list of the user's links on the current activity. */
class UserMenuPresenter(
    private val coroutineScope: CoroutineScope,
    @Suppress("unused") private val resources: ResourceProvider,
    private val getActivity: suspend () -> AppCompatActivity,
    private val onClickMenuLink: (LinkData) -> Unit,
    @Suppress("unused") private val showUrl: (LinkData) -> Unit,
    @Suppress("unused") private val showModal: (ContentRequest) -> Unit,
) {
    fun show(title: String?, links: List<MenuLinkData>) {
        // The dialog is built on the main dispatcher once the activity is available; show itself
        // returns at once.
        coroutineScope.launch(Dispatchers.Main) {
            val activity = getActivity()
            // Items without an action URL, or whose URL the factory rejects, are left out, so the
            // dialog's row indices match targets.
            val targets = links.mapNotNull { item -> item.actionUrl?.let { LinkDataFactory.create(it) }?.let { item to it } }
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(targets.map { it.first.title ?: "" }.toTypedArray()) { _, which -> onClickMenuLink(targets[which].second) }
                .show()
        }
    }
}

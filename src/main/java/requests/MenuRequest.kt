/*
 * Fetches one menu through the shared API client and hands the parsed menu to SiteData, which
 * notifies the screens.
 */
package requests

import api.MenuResponse
import api.UserMenuResponse
import app.api.ApiClient
import kotlinx.coroutines.runBlocking
import site.SiteData
import timber.log.Timber

/**
 * Loads one of the site's menus, "navigation" or "user", from the content server into SiteData.
 * [load] blocks, so it runs off the main thread; a failed request leaves the menu as it was.
 */
class MenuRequest(private val type: String) {
    fun load() {
        try {
            // The endpoint is the type plus "menu", e.g. "navigationmenu". A missing response or
            // body ends the load quietly. Any other type is fetched, but its body is dropped.
            val body = runBlocking { ApiClient.client._sendRequest("${type}menu", emptyMap()) }?.body ?: return
            when (type) {
                "navigation" -> SiteData.setNavigationMenu(MenuResponse.fromJson(body).menu)
                "user" -> SiteData.setUserMenu(UserMenuResponse.fromJson(body).menu)
            }
        } catch (e: Exception) {
            Timber.e(e, "%s menu request failed", type)
        }
    }
}

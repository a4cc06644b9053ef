/*
 * Builds a ContentMessage from a site configuration and an optional hello answer. Only when the
 * navigation is a SingleNavigation does of add a Config: its page is the root URL, it is enabled
 * only when that URL exists, and it asks for login first when the hello says login is required.
 * The kept URL and the toolbar link come from rootUrl and navbarImage.
 */
package app.api

import api.HelloResponse

/**
 * What the content screen shows for one site configuration [state]: its theme, the app URL to
 * keep, the toolbar image [link], and, for a site of one page, the [config] of that page.
 */
class ContentMessage(val state: NetworkState, val lastAppUrl: String?, val link: String?, val config: Config?) {
    val siteTheme get() = state.siteTheme

    /** The one page a single-navigation site shows: its URL as [tabId], and whether login comes first. */
    class Config(val enabled: Boolean, val requiresLogin: Boolean, val tabId: String?)

    companion object {
        fun of(state: NetworkState, hello: HelloResponse?): ContentMessage {
            val config = if (state.navigation is SingleNavigation)
                // A missing hello or status counts as no login required.
                Config(state.rootUrl != null, hello?.status?.required == true, state.rootUrl)
            else null
            return ContentMessage(state, state.rootUrl, state.navbarImage, config)
        }
    }
}

/*
 * Decides between tabs and a single page from the size of the link map, once, at construction.
 * NavigationGroupLinkMapper builds each map entry from a JSON group object. rootUrl and
 * showsToolbar are getters, so they read the fields on every call.
 */
package app.api

import app.theme.SiteTheme
import com.fasterxml.jackson.databind.JsonNode
import kotlin.jvm.internal.Lambda

/** A tab of the site: its id, title, root URL and icon name. */
data class NavigationLink(val id: String?, val title: String?, val url: String?, val icon: String?)

sealed class Navigation

/** A bottom bar with one tab per navigation group. */
data class TabbedNavigation(val tabs: List<NavigationLink>) : Navigation()

/** One page, no tab bar. */
object SingleNavigation : Navigation()

/**
 * The site configuration as the app uses it: the theme, the navbar image, the navigation groups by
 * id, and two switches. More than one group gives tabs; one or none a single page at [rootUrl].
 */
data class NetworkState(
    val siteTheme: SiteTheme,
    val navbarImage: String?,
    val links: Map<String, NavigationLink>,
    val siteHomeHasNavigationBar: Boolean,
    val showTestTargetIndicator: Boolean
) : ToolbarImageSource() {
    /**
     * Example: two links give TabbedNavigation holding both, in the map's iteration order; one
     * link or none give SingleNavigation.
     */
    val navigation: Navigation =
        if (links.size > 1) TabbedNavigation(links.values.toList()) else SingleNavigation

    /**
     * Null when the map is empty or when the first link has no URL.
     */
    val rootUrl: String? get() = links.values.firstOrNull()?.url

    val showsToolbar: Boolean get() = siteHomeHasNavigationBar
}

/** One entry of "navigationGroupLinks" to its id and link. */
class NavigationGroupLinkMapper private constructor() : Lambda<Pair<String, NavigationLink>>(1),
    (JsonNode) -> Pair<String, NavigationLink> {
    override fun invoke(node: JsonNode): Pair<String, NavigationLink> {
        // A missing key and a JSON null both give null. Any other node gives its Jackson text, so
        // a numeric id 5 becomes "5".
        fun text(key: String) = node.get(key)?.takeUnless { it.isNull }?.asText()
        // A missing id becomes the empty string, and that string serves as both the pair's key and
        // the link's id.
        val id = text("id").orEmpty()
        return id to NavigationLink(id, text("title"), text("url"), text("icon"))
    }

    companion object {
        /**
         * The private constructor makes this the only instance.
         */
        @JvmField
        val INSTANCE = NavigationGroupLinkMapper()
    }
}

/*
 * Reads menu links from JSON with the shared text helper, which treats a missing key and a JSON
 * null alike as null. The JSON key "url" fills actionUrl, and "icon" fills iconUrl.
 */
package app.api

import com.fasterxml.jackson.databind.JsonNode

/** A link of a menu section. */
data class MenuLinkData(
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val actionUrl: String?,
    @JvmField val iconUrl: String?,
    @JvmField val iconDescription: String?
) {
    companion object {
        @JvmStatic
        fun fromJson(node: JsonNode) = MenuLinkData(
            node.text("title"), node.text("subtitle"), node.text("url"), node.text("icon"), node.text("iconDescription")
        )
    }
}

/** The menu footer: an HTML text and an optional link. */
data class MenuFooterData(@JvmField val html: String?, @JvmField val link: String?)

/**
 * Visible only within the module. It also turns numbers and booleans into text, so 5 becomes "5".
 */
internal fun JsonNode.text(key: String): String? = get(key)?.takeUnless { it.isNull }?.asText()

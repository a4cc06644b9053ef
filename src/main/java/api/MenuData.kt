/*
 * Parses the content server's two menu replies into MenuData. reply reads the JSON text, lets
 * ApiResponse.check throw on an error reply or a reply of another API, and returns the response
 * object. fromJson then reads the sections, footer and search from that object. MenuResponse reads
 * a navigationmenu reply. UserMenuResponse reads a usermenu reply, whose response object holds
 * both the user's fields and the menu. Missing or null keys become null fields. label is the only
 * mutable part; UserMenuResponse sets it to the display name when constructed.
 */
package api

import app.api.ApiResponse
import app.api.MenuFooterData
import app.api.MenuLinkData
import app.api.MenuSearchInput
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * One titled group of links; DrawerMenuAdapter shows the links of all sections in order.
 */
data class MenuSection(@JvmField val title: String?, @JvmField val links: List<MenuLinkData>)

/** A menu: its sections, footer and search field. */
data class MenuData(
    @JvmField val sections: List<MenuSection>,
    @JvmField val footer: MenuFooterData?,
    @JvmField val searchInput: MenuSearchInput?
) {
    /** Who the menu is for, when the server names someone (the user menu's display name). */
    var label: String? = null

    /** The menu's title: its first section's. */
    val title: String? get() = sections.firstOrNull()?.title

    companion object {
        /** Reads a menu reply's response object. */
        @JvmStatic
        fun fromJson(response: JsonNode): MenuData {
            // A JSON null counts as absent; otherwise asText turns numbers and booleans into text
            // too.
            fun JsonNode.text(key: String) = get(key)?.takeUnless { it.isNull }?.asText()
            // path gives a missing node rather than null, and mapping a missing node yields an
            // empty list, so a reply without sections gives a menu with none.
            val sections = response.path("sections").map { section ->
                MenuSection(section.text("title"), section.path("links").map { MenuLinkData.fromJson(it) })
            }
            // Footer and search are built only when their key is present and not null.
            val footer = response.get("footer")?.takeUnless { it.isNull }?.let { MenuFooterData(it.text("html"), it.text("url")) }
            val search = response.get("search")?.takeUnless { it.isNull }
                ?.let { MenuSearchInput(it.text("actionURL"), it.text("textInputName"), it.text("textInputPlaceholder")) }
            return MenuData(sections, footer, search)
        }

        internal fun reply(json: String, api: String): JsonNode {
            val root = ObjectMapper().readTree(json)
            // Throws ApiException on an error reply, or IllegalArgumentException when the id names
            // another API, before any field is read.
            ApiResponse.check(root, api)
            return root.path("response")
        }
    }
}

/** The navigation menu reply. */
data class MenuResponse(@JvmField val menu: MenuData) : app.api.MenuEntry {
    companion object {
        @JvmStatic
        fun fromJson(json: String) = MenuResponse(MenuData.fromJson(MenuData.reply(json, "navigationmenu")))
    }
}

/** The user menu reply: who is signed in, the account page and the menu. */
data class UserMenuResponse(
    @JvmField val name: String?,
    @JvmField val displayName: String?,
    @JvmField val url: String?,
    @JvmField val menu: MenuData
) {
    init {
        // copy() also calls the constructor, so a copy writes its display name into the same,
        // shared MenuData.
        menu.label = displayName
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): UserMenuResponse {
            val response = MenuData.reply(json, "usermenu")
            // Reads the response object that fromJson also receives, so the user fields sit beside
            // the sections.
            fun text(key: String) = response.get(key)?.takeUnless { it.isNull }?.asText()
            return UserMenuResponse(text("name"), text("displayName"), text("url"), MenuData.fromJson(response))
        }
    }
}

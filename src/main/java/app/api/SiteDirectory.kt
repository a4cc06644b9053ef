/*
 * Reads the site list reply into sites and groups. SiteWriter and SiteGroupWriter write one site
 * or group back into a JSON object under the keys the reader uses, so a null field written here
 * reads back as null.
 */
package app.api

import app.sites.Site
import app.sites.SiteGroup
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

/** The site list: the sites and their groups. */
class SiteDirectory(@JvmField val sites: Iterable<Site>, @JvmField val groups: Iterable<SiteGroup>) {
    companion object {
        /** Reads the "sites" reply's response: arrays "sites" and "sitegroups". */
        @JvmStatic
        fun fromJson(response: JsonNode): SiteDirectory {
            fun JsonNode.text(key: String) = get(key)?.takeUnless { it.isNull }?.asText()
            // path() never returns null: a missing array is a missing node with no elements, so it
            // gives an empty list. A site or group without an id gets the empty string.
            return SiteDirectory(
                response.path("sites").map { Site(it.text("id").orEmpty(), it.text("title"), it.text("url"), it.text("group")) },
                response.path("sitegroups").map { SiteGroup(it.text("id").orEmpty(), it.text("title")) }
            )
        }
    }
}

/** Writes a site's fields into its object of the site list JSON. */
class SiteWriter(private val site: Site) : (ObjectNode) -> Unit {
    override fun invoke(node: ObjectNode) {
        // put with a null string stores a JSON null, which fromJson turns back into a null field.
        // A key that is already present is overwritten.
        node.put("id", site.id)
        node.put("title", site.title)
        node.put("url", site.url)
        node.put("group", site.groupId)
    }
}

/**
 * Writes only id and title, the two keys fromJson reads for a group.
 */
class SiteGroupWriter(private val group: SiteGroup) : (ObjectNode) -> Unit {
    override fun invoke(node: ObjectNode) {
        node.put("id", group.id)
        node.put("title", group.title)
    }
}

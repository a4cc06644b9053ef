/*
 * find forwards straight to LinkRegistry.find, passing a null URL through unchanged.
 */
package app.links

import link.LinkEntry
import link.LinkRegistry

/** The link registry under the name the content messages use. */
object LinkResolver {
    fun find(url: String?): LinkEntry? = LinkRegistry.find(url)
}

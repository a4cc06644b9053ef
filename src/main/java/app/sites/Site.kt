/*
 * Plain values describing the site list: each site, and the groups that sites point to through
 * groupId.
 */
package app.sites

/** A site of the site list; [groupId] names its [SiteGroup]. */
data class Site(
    @JvmField val id: String,
    @JvmField val title: String?,
    @JvmField val url: String?,
    @JvmField val groupId: String?
)

data class SiteGroup(@JvmField val id: String, @JvmField val title: String?)

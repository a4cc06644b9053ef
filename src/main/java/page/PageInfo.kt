package page

/** The page a web view shows: its URL and, once loaded, its title. */
data class PageInfo(@JvmField val url: String, @JvmField val title: String?)

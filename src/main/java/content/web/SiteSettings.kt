package content.web

/** The settings of the site a web view shows: its home page and whether pull-to-refresh is on. */
data class SiteSettings(
    @JvmField val homeUrl: String,
    @JvmField val pullToRefreshEnabled: Boolean,
)

package content.web

/** A loaded page as the web view shows it: its data, how to read it, and the site's settings. */
data class WebContent(
    @JvmField val siteSettings: SiteSettings?,
    @JvmField val baseUrl: String?,
    @JvmField val data: String?,
    @JvmField val mimeType: String? = "text/html",
    @JvmField val encoding: String? = "utf-8",
)

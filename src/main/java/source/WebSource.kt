package source

import content.web.SiteSettings

/** Where a web request's page comes from: its URL, and the settings of the site it belongs to. */
class WebSource(@JvmField val url: String, @JvmField val siteSettings: SiteSettings)

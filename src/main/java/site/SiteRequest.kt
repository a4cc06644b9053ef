package site

/** A request for a site, by its identifier and the identifier of the intent that asked for it. */
data class SiteRequest(
    val siteIdentifier: String,
    val siteIntentIdentifier: String,
)

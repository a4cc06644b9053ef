/*
 * Holds the mime types the loader shows and pulls an app id out of a URL.
 */
package util

import android.net.Uri

/** What the app reads from URLs it is asked to open. */
object UrlHandler {
    /** Mime types the app's own loader shows; links to other known types open in a browser. */
    @JvmField
    val MAIN_MIME_TYPES_FOR_APP_LOADER: Collection<String> = setOf(
        "text/html", "application/xhtml+xml", "text/plain",
        "image/jpeg", "image/png", "image/gif", "image/webp", "image/svg+xml",
    )

    /**
     * The app (site) an app-switch kgourl asks for: its "_kgourl_appid" parameter, else the last
     * path segment, still encoded.
     */
    @JvmStatic
    fun getAppId(url: String): String {
        val uri = Uri.parse(url)
        // Opaque URIs such as "mailto:x" are not asked for the parameter, because Android's query
        // accessor rejects them.
        val fromParam = if (uri.isHierarchical) uri.getQueryParameter("_kgourl_appid") else null
        // The value comes back decoded and is encoded again. With neither a parameter nor a path
        // segment, the result is empty.
        return Uri.encode(fromParam ?: uri.lastPathSegment ?: "")
    }
}

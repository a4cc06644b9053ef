/*
 * Keeps one settings object per site home URL in a process-wide concurrent map, so any thread can
 * store or read settings without extra locking.
 */
package app.settings

import java.util.concurrent.ConcurrentHashMap

/**
 * What a site asks of the app for its pages beyond showing them: whether the page shown is loaded
 * again when the user returns to the app. Kept by the site's home page URL.
 */
class SiteSettings(@JvmField val reloadOnReturn: Boolean) {
    companion object {
        private val sites = ConcurrentHashMap<String, SiteSettings>()

        /** The settings the site at [homeUrl] gave, null while it gave none. */
        @JvmStatic
        fun of(homeUrl: String): SiteSettings? = sites[homeUrl]

        /** Keeps the settings the site at [homeUrl] gives. */
        @JvmStatic
        fun put(homeUrl: String, settings: SiteSettings) {
            // A later put for the same URL replaces the earlier settings.
            sites[homeUrl] = settings
        }
    }
}

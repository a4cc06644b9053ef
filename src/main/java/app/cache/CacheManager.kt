/*
 * Empties the app's cache directory for a given context.
 */
package app.cache

import android.content.Context

/** The app's cache directory, which keeps what was loaded for the current site. */
object CacheManager {
    /** Deletes everything under the cache directory; the directory itself stays. */
    @JvmStatic
    fun clear(context: Context) {
        // listFiles returns null if the directory can't be listed, and then nothing is deleted. A
        // failed delete is not reported.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}

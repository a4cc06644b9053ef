/*
 * Deletes every cookie through the WebView CookieManager on the main thread, flushes the store,
 * then runs a callback.
 */
package cookies

import android.webkit.CookieManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Removes every WebView cookie, then calls [onCleared]. */
suspend fun clearCookieStores(onCleared: () -> Unit) {
    withContext(Dispatchers.Main) {
        val manager = CookieManager.getInstance()
        // The null argument means nothing is notified when removal ends; flush follows at once.
        manager.removeAllCookies(null)
        manager.flush()
    }
    // Runs after the main-thread block, in the caller's context.
    onCleared()
}

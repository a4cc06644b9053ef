/*
 * Forwards the URL handlers' debug messages straight to Timber at debug level.
 */
package logging

import timber.log.Timber

/** Debug log of the URL handlers: Timber underneath. */
object AppLogger {
    fun debug(message: String) = Timber.d(message)
}

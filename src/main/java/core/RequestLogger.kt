/*
 * Writes one debug log line naming the handler's simple class name and the request's string form.
 */
package core

import timber.log.Timber

/** Logs which handler takes which content request. */
object RequestLogger {
    fun logRequest(handler: Any, request: Any) {
        Timber.d("${handler.javaClass.simpleName} handles $request")
    }
}

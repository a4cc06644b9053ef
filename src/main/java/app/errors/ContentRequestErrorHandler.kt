/*
 * A single suspend method: implementations may suspend while reporting, and request may be null.
 */
package app.errors

/** Reports a failed request to the user; [request] is what was being loaded, when known. */
interface ContentRequestErrorHandler {
    suspend fun handle(error: Throwable, request: Any?)
}

/*
 * Wraps a blocking call so that it runs on the IO dispatcher while holding the queue's lock.
 */
package app.api

import api.ApiRequestQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs blocking network calls through the queue, off the caller's thread. */
class ApiRequestRunner(private val queue: ApiRequestQueue) {
    /**
     * The lock is taken before the thread switch, so the queue orders the calls and only one
     * blocking call runs at a time.
     */
    suspend fun <T> run(call: () -> T): T = queue.enqueue { withContext(Dispatchers.IO) { call() } }
}

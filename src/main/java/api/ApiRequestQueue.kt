/*
 * Serialises suspending blocks with a single Mutex, which serves waiting callers first come, first
 * served.
 */
package api

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Lets one API request go out at a time, in arrival order. */
class ApiRequestQueue {
    private val mutex = Mutex()

    /**
     * The lock is held for the whole block, including its suspensions, and is released even if the
     * block throws. Mutex is not reentrant, so a block must not enqueue on the same queue.
     */
    suspend fun <T> enqueue(block: suspend () -> T): T = mutex.withLock { block() }
}

package app.channels

import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends current coroutine until the channel is closed,
 * invokes an [onClose] after that on close completion,
 * including exceptional cases.
 */
suspend fun ProducerScope<*>.awaitClose(onClose: () -> Unit) {
    // The calling coroutine's context, not the scope's own one.
    check(kotlin.coroutines.coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        // The suspension ends when the channel closes or when the waiting coroutine is cancelled.
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        // Sits in finally, so onClose runs on normal close and on cancellation alike.
        onClose()
    }
}

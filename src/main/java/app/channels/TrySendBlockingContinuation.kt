package app.channels

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel

/**
 * Sends [element] to the channel and reports a failed send as a closed [ChannelResult]
 * instead of throwing.
 */
@OptIn(InternalCoroutinesApi::class)
suspend operator fun <E> SendChannel<E>.invoke(element: E): ChannelResult<Unit> {
    return try {
        send(element)
        ChannelResult.success(Unit)
    } catch (t: Throwable) {
        // Every Throwable thrown by send, including cancellation, becomes a closed result; none
        // reaches the caller.
        ChannelResult.closed(t)
    }
}

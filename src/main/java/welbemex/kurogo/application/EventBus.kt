/*
 * Broadcasts events through one shared flow; subscribers get only what is posted after they start
 * collecting.
 */
package welbemex.kurogo.application

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The application's event bus: each posted event goes to everyone collecting [events] at the time. */
class EventBus {
    private val flow = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    val events: SharedFlow<Any> = flow

    fun post(event: Any) {
        // tryEmit never suspends; when a slow collector leaves all 64 buffer slots full, the event
        // is dropped.
        flow.tryEmit(event)
    }
}

package site

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The site requests waiting to be sent: fetch queues one, and the API side collects [requests]
 * and sends them. The latest request is replayed to a collector that comes later.
 */
class SiteRequestRepository {
    private val pending = MutableSharedFlow<SiteRequest>(replay = 1, extraBufferCapacity = 16)
    val requests: SharedFlow<SiteRequest> = pending.asSharedFlow()

    suspend fun fetch(request: SiteRequest) {
        pending.emit(request)
    }
}

package app.site

import kotlinx.coroutines.flow.MutableSharedFlow

/** Requests for site API paths; the API sequencer sends each one as it arrives. */
class SiteRequestRepository {
    val requests = MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    fun fetch(request: Any) {
        requests.tryEmit(request)
    }
}

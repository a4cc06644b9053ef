/*
 * Maps each RequestStatus from upstream to its state as it is collected; a null status passes
 * through as null.
 */
package app.content

import hc.RequestState
import hc.RequestStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContentRequestFlow(val upstream: Flow<RequestStatus?>) : Flow<RequestState?> {
    override suspend fun collect(emitter: FlowCollector<RequestState?>) {
        upstream.collect { emitter.emit(it?.state) }
    }
}

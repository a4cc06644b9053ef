/*
 * Maps each ContentResponse from upstream to its content as it is collected; a null response
 * passes through as null.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.api.ContentResponse
import app.api.ContentResult

class ContentStateFlow(val upstream: Flow<ContentResponse?>) : Flow<ContentResult?> {
    override suspend fun collect(emitter: FlowCollector<ContentResult?>) {
        upstream.collect { emitter.emit(it?.content) }
    }
}

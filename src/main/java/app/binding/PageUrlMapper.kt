/*
 * Emits, for each event the home-URL filter passes, the url of the event's first component.
 */
package app.binding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageUrlMapper(private val upstream: CachedPageUpdateFilter) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { (pageState, _) -> collector.emit(pageState.url) }
    }
}

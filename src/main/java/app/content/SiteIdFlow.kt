/*
 * Maps a flow of site entries to their ids. collect wraps the downstream collector in
 * SiteIdCollector and subscribes it to upstream. Each upstream emission is then cast, reduced to
 * its id and re-emitted in order, in the collecting coroutine.
 */
package app.content

import app.api.SiteEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each upstream value into its siteId, and a null value comes through as null.
 */
internal class SiteIdFlow(private val upstream: Flow<Any?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        val mapped = SiteIdCollector(collector)
        upstream.collect(mapped)
    }

    class SiteIdCollector(private val downstream: FlowCollector<String?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Throws ClassCastException if upstream emits anything other than a SiteEntry or null.
            val site = value as SiteEntry?
            downstream.emit(site?.id)
        }
    }
}

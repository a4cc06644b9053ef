package app.binding

import app.requests.LinkEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the page updates whose URL or alias is the site's home URL.
class CachedPageUpdateFilter(
    private val upstream: Flow<LinkEvent>,
    private val webViewModel: WebViewViewModel
) : Flow<LinkEvent> {
    /**
     * homeUrl is read again for every event rather than captured once, so a match uses the current
     * settings.
     */
    override suspend fun collect(collector: FlowCollector<LinkEvent>) {
        upstream.collect { pageEvent: LinkEvent ->
            val (_, target) = pageEvent
            if (target.url == webViewModel.siteSettings.homeUrl ||
                target.alias == webViewModel.siteSettings.homeUrl
            ) {
                collector.emit(pageEvent)
            }
        }
    }
}

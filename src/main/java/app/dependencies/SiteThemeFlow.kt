/*
 * Maps each NetworkState from the source flow to its siteTheme, emitting null where the state is
 * null, one value per upstream value.
 */
package app.dependencies

import app.api.NetworkState
import app.theme.SiteTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** [Flow] of [SiteTheme]. Requires a [Flow] of [NetworkState] */
class SiteThemeFlow(
    private val source: Flow<NetworkState?>
) : Flow<SiteTheme?> {

    override suspend fun collect(collector: FlowCollector<SiteTheme?>) = source.collect {
        collector.emit(it?.siteTheme)
    }
}

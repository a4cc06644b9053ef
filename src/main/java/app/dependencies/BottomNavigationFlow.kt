package app.dependencies

import app.theme.ItemColors
import app.theme.SiteTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** [Flow] of the [ItemColors] of each [SiteTheme] from the source [Flow] */
class BottomNavigationFlow(
    private val source: Flow<SiteTheme?>
) : Flow<ItemColors?> {

    /**
     * A null theme emits null instead of being skipped, so each source value gives one emission.
     */
    override suspend fun collect(collector: FlowCollector<ItemColors?>) = source.collect {
        collector.emit(it?.tabBar)
    }
}

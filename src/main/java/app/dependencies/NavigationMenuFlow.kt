package app.dependencies

import app.theme.SiteTheme
import app.theme.ThemeColors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** [Flow] of the [ThemeColors] of each [SiteTheme] from the source [Flow] */
class NavigationMenuFlow(
    private val source: Flow<SiteTheme?>
) : Flow<ThemeColors?> {

    /**
     * A null theme emits null instead of being skipped, so each source value gives one emission.
     */
    override suspend fun collect(collector: FlowCollector<ThemeColors?>) = source.collect {
        collector.emit(it?.colors)
    }
}

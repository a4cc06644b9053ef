/*
 * Pairs each tab configuration with a flow of its badge state, maps the known tab icon names to
 * drawables, and joins every tab's flow into one list for the bar.
 */
package bottomnavigation

import app.content.ContentTabConfiguration
import com.dub.app.centralaz.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/** A tab's configuration and the source of what its bottom-bar item shows. */
data class TabModel(val item: ContentTabConfiguration, val source: Flow<ContentTabSource>)

/** The tab icons the app has for a site's icon names: plain icon and selected icon. */
class ContentTabIcon(val icon: Int?, val selectedIcon: Int?)

/**
 * Every listed name maps to the same two drawables; any other name has no entry, so a lookup gives
 * null.
 */
val contentTabIcons: Map<String, ContentTabIcon> =
    listOf("home", "news", "calendar", "messaging", "directory", "map", "more")
        .associateWith { ContentTabIcon(R.drawable.tab_icon, R.drawable.tab_icon_selected) }

/** The tab sources of all items, as one list in item order. */
class ContentTabBarSource(private val sources: Array<Flow<ContentTabSource>>) : Flow<List<ContentTabSource>> {
    /**
     * combine emits nothing until every source has emitted once. After that it emits a fresh list
     * in array order whenever any one source changes.
     */
    override suspend fun collect(collector: FlowCollector<List<ContentTabSource>>) =
        combine(sources.asList()) { it.asList() }.collect(collector)
}

/*
 * Feeds the bottom bar's active-tab LiveData to TabReselectLambda as a flow. asFlow starts from
 * the current value, buffer(0) leaves no buffer between LiveData and the collector, and nulls are
 * dropped. invoke suspends as long as it collects, until its coroutine is cancelled.
 */
package app.content

import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.CoroutineScope

internal class TabReselectCollector(private val initializer: ContentInitializer) {

    /**
     * Collects the active tab of the content tab bottom navigation view model.
     *
     * Each collected item is handed to [TabReselectLambda].
     *
     * @see TabReselectLambda
     */
    suspend operator fun CoroutineScope.invoke() {
        val activeTabSource = initializer.contentTabBottomNavigationViewModel.activeTab.asFlow()
        val activeTabSourceNoEmpty = activeTabSource.buffer(0)
        val activeTabFlow = activeTabSourceNoEmpty.filterNotNull()
        // One collector instance, bound to this initializer, handles every active tab item and
        // reads the current web view state as each item arrives.
        val activeTabCollectLambda = TabReselectLambda(initializer)
        // collectLatest cancels an unfinished handler when a newer item arrives. The handler only
        // launches into other scopes, so that launched work is not cancelled with it.
        activeTabFlow.collectLatest(activeTabCollectLambda)
    }
}

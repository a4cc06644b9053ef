/*
 * Publishes one content item as the store's only item. The setter switches to the main dispatcher
 * and runs the updater there, and the caller suspends until the write is done. When calls overlap,
 * each replaces the list, so the last write wins.
 */
package app.content

import feed.ContentItem
import feed.ContentStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Modo4ToolbarItemsSetter(
    private val store: ContentStore,
) : suspend (ContentItem) -> Unit {
    override suspend fun invoke(item: ContentItem) {
        // The store write always runs on the main dispatcher, whatever the caller's thread.
        withContext(Dispatchers.Main, Modo4ToolbarItemsUpdater(store, item))
    }

    class Modo4ToolbarItemsUpdater(
        private val store: ContentStore,
        private val item: ContentItem,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Replaces the whole list with this one item, so earlier items are dropped.
            store.items.value = listOf(item)
        }
    }
}

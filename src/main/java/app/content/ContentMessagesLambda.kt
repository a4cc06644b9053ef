/*
 * Collects the API sequencer's content messages for as long as the calling coroutine runs. Each
 * message goes to a ContentMessageCollector built from the initializer and the toolbar state.
 */
package app.content

import app.toolbar.ToolbarViewModel
import kotlinx.coroutines.CoroutineScope

internal class ContentMessagesLambda(private val initializer: ContentInitializer, private val state: ToolbarViewModel) {

    /**
     * Collects the content messages of the API sequencer.
     *
     * Each collected message is processed by a [ContentMessageCollector].
     *
     * @see ContentMessageCollector
     * @see ContentMessage
     */
    suspend fun CoroutineScope.invoke() {
        // A new collector is built on each invoke.
        val collector = ContentMessageCollector(initializer, state)
        // contentMessages maps the sequencer's siteConfig, so a null configuration arrives as a
        // null message.
        val flow = initializer.apiSequencer.contentMessages
        // Suspends while contentMessages emits; messages reach the same collector one at a time,
        // in order.
        flow.collect(collector)
    }
}

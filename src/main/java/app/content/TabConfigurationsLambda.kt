/*
 * A launch block that reads the tab id from a content message's config and resolves it through
 * LinkResolver. It then hands the initializer a list of at most one tab configuration.
 */
package app.content

import app.api.ContentMessage
import app.links.LinkResolver
import kotlinx.coroutines.CoroutineScope

internal class TabConfigurationsLambda(private val initializer: ContentInitializer, private val message: ContentMessage) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds the tab configurations of the content message and passes them to the [initializer].
     *
     * The tab ID of the provided [ContentMessage] is resolved with [LinkResolver], and a
     * [ContentTabConfiguration] is created if the result is non-null. If the tab ID cannot be
     * resolved or is null, an empty list is passed to the [initializer].
     *
     * @see ContentTabConfiguration
     * @see ContentMessage
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val config = message.config
        // A null config and a null tabId both pass null to find.
        val tabId = config?.tabId
        val tabResolver = LinkResolver
        val url = tabResolver.find(tabId)
        // Example: a tabId that find resolves to u yields [ContentTabConfiguration("", "", u,
        // "")]. An unresolved one yields null here, which becomes the empty list below.
        val tabConfig = url?.let {
            // Only the resolved value is filled in; the other three fields are empty strings.
            listOf(ContentTabConfiguration("", "", it, ""))
        }

        // applyTabConfigurations is always called, with an empty list when nothing resolves.
        val result = tabConfig ?: emptyList()
        initializer.applyTabConfigurations(result)
    }
}

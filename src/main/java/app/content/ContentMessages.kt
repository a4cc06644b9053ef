package app.content

import app.api.ApiSequencer
import app.api.ContentMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import link.LinkEntry

/** One content message per site configuration the sequencer loads; null while there is none. */
val ApiSequencer.contentMessages: Flow<ContentMessage?>
    get() = siteConfig.map { state -> state?.let { ContentMessage.of(it, currentHello()) } }

/** The URL a registered link stands for now. */
fun LinkEntry.resolveUrl(): String? = requestUrl

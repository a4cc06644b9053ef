package app.content.stack

import app.content.loading.ContentLoader
import contentstack.ContentStack
import kotlinx.coroutines.CoroutineScope

/** A tab's content stack as CreateContentRequestFactory makes it: the login stack's when its loader is. */
class ContentRequestEntry(@Suppress("UNUSED_PARAMETER") coroutineScope: CoroutineScope, loader: ContentLoader, stackId: String?) :
    ContentStack(loader.isLoginStack, stackId)

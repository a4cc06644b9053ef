package app.page

import app.loading.ContentLoader
import contentstack.ContentStack
import kotlinx.coroutines.CoroutineScope

/** A tab's content stack as ContentLoaderFunction makes it: the login stack's when its loader is. */
class ContentPage(@Suppress("UNUSED_PARAMETER") coroutineScope: CoroutineScope, loader: ContentLoader, stackId: String?) :
    ContentStack(loader.isLoginStack, stackId)

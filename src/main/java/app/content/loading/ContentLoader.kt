package app.content.loading

import app.dependencies.ContentRequestCallback
import app.dependencies.ContentRequestDefaults

/** What a content stack (app.content.stack.ContentRequestEntry) is made with: whether it is the login stack. */
class ContentLoader(
    @JvmField val isLoginStack: Boolean,
    @Suppress("UNUSED_PARAMETER") defaults: ContentRequestDefaults,
    @Suppress("UNUSED_PARAMETER") callback: ContentRequestCallback,
)

package app.loading

import app.dependencies.ContentRequestMapper
import app.dependencies.ViewModelCallback

/** What a content stack (app.page.ContentPage) is made with: whether it is the login stack. */
class ContentLoader(
    @JvmField val isLoginStack: Boolean,
    @Suppress("UNUSED_PARAMETER") mapper: ContentRequestMapper,
    @Suppress("UNUSED_PARAMETER") callback: ViewModelCallback,
)

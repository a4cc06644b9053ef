/*
 * Pairs a shown request with its scope. The sealed base allows only the web and native forms
 * below, so a when over it can be exhaustive.
 */
package app.content.stack

import app.binding.WebContentViewModel
import app.content.ContentRequest
import kotlinx.coroutines.CoroutineScope

/** A request being shown, with the scope its content's work runs in. */
sealed class ContentRequestViewModel(val request: ContentRequest, val scope: CoroutineScope)

/** A request shown as a web page, with the content it shows once loaded. */
class WebContentRequestViewModel(request: ContentRequest, scope: CoroutineScope) : ContentRequestViewModel(request, scope) {
    /**
     * Starts null and is assigned after construction.
     */
    var webContent: WebContentViewModel? = null
}

/** A request shown by a plugin's native content. */
class NativeContentRequestViewModel(request: ContentRequest, scope: CoroutineScope, @JvmField val content: Any) :
    ContentRequestViewModel(request, scope)

/*
 * A content request handler for native plugin links. canHandle accepts a request only when both
 * its scheme and its plugin link type match. handle launches the plugin request in the given scope
 * and reports the request as dismissed without waiting.
 */
package app.contentrequest

import androidx.appcompat.app.AppCompatActivity
import app.content.WebContentRequest
import content.pipeline.ContentRequestResult
import content.scheme.ContentRequestHandlerExt
import handler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Takes plugin URLs in their native form (kgonative scheme, plugin type): once an activity is
 * there, the request goes to the plugins, and the request is dismissed at once.
 */
class NativePluginContentRequestHandler(
    private val coroutineScope: CoroutineScope,
    private val activityProvider: suspend () -> AppCompatActivity,
    private val requestNativeContentFromPlugin: suspend (WebContentRequest) -> Unit,
) : ContentRequestHandler<WebContentRequest> {
    override fun canHandle(contentRequest: WebContentRequest): Boolean =
        ContentRequestHandlerExt.matchesScheme(this, contentRequest, arrayOf("kgonative")) &&
            contentRequest.kgoUrl.getType() == "plugin"

    override fun handle(contentRequest: WebContentRequest): ContentRequestResult {
        ContentRequestHandlerExt.requireCanHandle(this, contentRequest)
        // The activity provider is awaited first and its result ignored, so the plugin request
        // waits until an activity exists. A failure in either call surfaces in coroutineScope, not
        // in handle's result.
        coroutineScope.launch {
            activityProvider()
            requestNativeContentFromPlugin(contentRequest)
        }
        return ContentRequestResult.Dismissed.INSTANCE
    }
}

/*
 * Dispatches plugin URLs to native code by name. PluginRepository finds the plugin named by the
 * URL's first path segment, runs it in its own scope and emits the content it returned, or a
 * not-handled result, on a shared flow; PluginHandler, fed from that flow, adds content to the
 * current tab or shows a not-found toast.
 */
package plugin

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.content.ContentRequest
import app.content.WebContentRequest
import app.content.PluginNotFoundNotifier
import android.widget.Toast
import content.pipeline.ContentRequestResult
import content.pipeline.NotHandledReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import link.LinkData

/** A plugin URL (kgonative://plugin/<name>/... or a _kgourl_ plugin URL) and the plugin it names. */
class PluginUri(val url: String) {
    val uri: Uri = Uri.parse(url)

    /** The plugin's name: the first path segment of the URL. */
    val pluginName: String? get() = uri.pathSegments.firstOrNull()
}

/**
 * Wraps a plugin URL; contentRequest builds a new WebContentRequest on every read.
 */
class PluginRequest(val uri: PluginUri) {
    /** The request as content, for results that report it. */
    val contentRequest: ContentRequest get() = WebContentRequest(LinkData(uri.url), null, null, null, null, null, null)
}

/** Native code that answers plugin requests with content to show. */
fun interface Plugin {
    suspend fun handle(request: PluginRequest): ContentRequest?
}

sealed class PluginResult {
    class Content(val request: ContentRequest) : PluginResult()
    class NotHandled(val request: PluginRequest, val result: ContentRequestResult.NotHandled) : PluginResult()
}

/** The app's plugins by name; each request is answered on [pluginResults]. */
class PluginRepository(private val coroutineScope: CoroutineScope) {
    val plugins = LinkedHashMap<String, Plugin>()

    /**
     * With no replay, a result emitted while nobody collects is lost; the 64 extra slots let emit
     * return without suspending while collectors lag.
     */
    private val results = MutableSharedFlow<PluginResult>(extraBufferCapacity = 64)
    val pluginResults: SharedFlow<PluginResult> = results

    suspend fun request(request: PluginRequest) {
        // No name, or no plugin registered under it: the not-found result is emitted at once, in
        // the caller's coroutine.
        val plugin = request.uri.pluginName?.let { plugins[it] }
        if (plugin == null) {
            results.emit(PluginResult.NotHandled(request, ContentRequestResult.NotHandled(request.contentRequest, NotHandledReason.PluginNotFound.INSTANCE)))
            return
        }
        // request returns before the plugin answers; a null answer becomes NotHandled with reason
        // None.
        coroutineScope.launch {
            val content = plugin.handle(request)
            results.emit(
                if (content != null) PluginResult.Content(content)
                else PluginResult.NotHandled(request, ContentRequestResult.NotHandled(request.contentRequest, NotHandledReason.None.INSTANCE))
            )
        }
    }
}

/** Shows a plugin's content in the current tab, or tells the user a plugin was not found. */
class PluginHandler(
    val coroutineScope: CoroutineScope,
    private val addContentRequest: (ContentRequest) -> Unit,
    private val getActivity: suspend () -> AppCompatActivity,
) {
    suspend fun handle(result: PluginResult) {
        when (result) {
            is PluginResult.Content -> addContentRequest(result.request)
            is PluginResult.NotHandled -> {
                val activity = getActivity()
                // The toast is made on the main thread, from the activity fetched beforehand, with
                // the message resource id the notifier passes.
                withContext(Dispatchers.Main) {
                    PluginNotFoundNotifier.notifyIfPluginNotFound(result.result) { message: Int ->
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}

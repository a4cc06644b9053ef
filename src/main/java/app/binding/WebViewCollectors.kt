/*
 * Coroutine bodies that each apply one value from a web view model flow to the same web view
 * binding. The values are a chrome client, a script payload, a history move, a cached-page update
 * and a site background colour. Each body takes one nullable value and finishes without
 * suspending. The secondary constructors accept a continuation so that each body can be built in
 * the same shape as the other coroutine bodies.
 */
package app.binding

import android.webkit.WebChromeClient
import app.databinding.WebViewBinding
import app.navigation.NavigationEvent
import app.requests.LinkEvent
import app.theme.SiteTheme
import app.ui.ToolbarState
import events.SingleEvent
import kotlin.coroutines.Continuation

/** Installs each chrome client of the model on the web view. */
class WebChromeClientCollector(private val binding: WebViewBinding) : suspend (WebChromeClient?) -> Unit {
    constructor(binding: WebViewBinding, completion: Continuation<*>?) : this(binding)

    /**
     * A null client is passed through, which puts the web view back on its default chrome
     * handling.
     */
    override suspend fun invoke(client: WebChromeClient?) = binding.webView.setWebChromeClient(client)
}

/** Delivers each JavaScript bridge answer to the page. */
class JavaScriptCallbackCollector(private val binding: WebViewBinding) : suspend (ToolbarState?) -> Unit {
    constructor(binding: WebViewBinding, completion: Continuation<*>?) : this(binding)

    override suspend fun invoke(payload: ToolbarState?) {
        // A null payload is skipped. The callback is null, so the script's result is never read.
        if (payload != null) binding.webView.evaluateJavascript(payload.script, null)
    }
}

/** Moves the web view in its history as the model asks. */
class NavigationCollector(private val binding: WebViewBinding) : suspend (NavigationEvent?) -> Unit {
    constructor(binding: WebViewBinding, completion: Continuation<*>?) : this(binding)

    override suspend fun invoke(event: NavigationEvent?) {
        when (event) {
            // Back and forward do nothing when the history has no entry in that direction.
            NavigationEvent.GoBack -> if (binding.webView.canGoBack()) binding.webView.goBack()
            NavigationEvent.GoForward -> if (binding.webView.canGoForward()) binding.webView.goForward()
            NavigationEvent.Reload -> binding.webView.reload()
            null -> {}
        }
    }
}

/** Reloads the web view once for each update of the cached page it shows. */
class PageUpdatesCollector(private val binding: WebViewBinding) : suspend (SingleEvent<LinkEvent>?) -> Unit {
    constructor(binding: WebViewBinding, completion: Continuation<*>?) : this(binding)

    override suspend fun invoke(update: SingleEvent<LinkEvent>?) {
        // The page reloads only when consume returns a value. A null update, or a null result from
        // consume, leaves the page as it is.
        if (update?.consume() != null) binding.webView.reload()
    }
}

/** Paints the web view's background in the site's body colour. */
class SiteThemeCollector(private val binding: WebViewBinding) : suspend (SiteTheme?) -> Unit {
    constructor(binding: WebViewBinding, completion: Continuation<*>?) : this(binding)

    override suspend fun invoke(theme: SiteTheme?) {
        // A null theme keeps the current background.
        if (theme != null) binding.webView.setBackgroundColor(theme.bodyBackgroundColor)
    }
}

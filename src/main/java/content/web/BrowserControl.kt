/*
 * Back, forward and reload for the browser control bar. One implementation does nothing when no
 * web view is bound, and one passes each call to a WebView.
 */
package content.web

import android.webkit.WebView

/** What the internal browser control bar's back, forward and refresh buttons do to the page. */
interface BrowserControl {
    fun goBack()
    fun goForward()
    fun reload()
}

/** No web view is bound: back, forward and reload do nothing. */
object NoBrowserControl : BrowserControl {
    /**
     * Lets the control bar call these without checking for a null web view.
     */
    override fun goBack() {}
    override fun goForward() {}
    override fun reload() {}
}

/** The page of a bound web view: moves in its history and loads it again. */
class WebViewBrowserControl(private val webView: WebView) : BrowserControl {
    /**
     * WebView.goBack and goForward do nothing when there is no history in that direction.
     */
    override fun goBack() = webView.goBack()
    override fun goForward() = webView.goForward()
    override fun reload() = webView.reload()
}

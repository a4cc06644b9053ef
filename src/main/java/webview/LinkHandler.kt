/*
 * Intercepts link loads in a web view and decides, through the handler chain, whether the web view
 * or the app takes each one.
 */
package webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.binding.SectionMapper
import app.content.WebContentRequest
import app.request.RequestParams
import content.pipeline.ContentRequestResult
import content.web.ContentWebViewClient
import link.LinkRegistry

/**
 * A followed link goes to the tab's handler chain through [sectionMapper], as a request from the
 * web view; the web view loads it itself only when the chain answers so (Ignored).
 */
class LinkHandler(private val sectionMapper: SectionMapper) : ContentWebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // A URL the registry does not know returns false, so the web view loads it as usual.
        val link = LinkRegistry.find(url) ?: return false
        val result = sectionMapper(WebContentRequest(link, RequestParams(url, fromWebView = true), null, WebContentRequest.Origin.DEFAULT, null, null, null))
        // Returning true tells the web view to skip the load; any result other than Ignored means
        // the chain took the link.
        return result !== ContentRequestResult.Ignored.INSTANCE
    }
}

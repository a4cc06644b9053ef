package webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.binding.WebViewViewModel
import content.web.ContentWebViewClient

/** Keeps a page's links in the app: a followed link is loaded as a request of the page's tab. */
class LinkHandler(private val viewModel: WebViewViewModel) : ContentWebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        viewModel.loadPage(request.url.toString())
        return true
    }
}

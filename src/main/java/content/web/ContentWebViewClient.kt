package content.web

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.flow.MutableStateFlow
import page.PageInfo

/**
 * The web view client of a web view model. It tracks the page the web view shows in [state]: the
 * URL from the start of each load, the title once the load has finished.
 */
open class ContentWebViewClient : WebViewClient() {
    @JvmField val state = MutableStateFlow<PageInfo?>(null)

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (url != null) state.value = PageInfo(url, null)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (url != null) state.value = PageInfo(url, view.title)
    }
}

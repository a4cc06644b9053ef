/*
 * Extends WebViewClient and publishes page state as flows. Each load's start sets the page info
 * with no title, and its finish sets it again with the view's title and emits a LoadedPage.
 * History updates refresh the back and forward flags from the view.
 */
package content.web

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import page.PageInfo

/**
 * The web view client of a web view model. It tracks the page the web view shows in [state]: the
 * URL from the start of each load, the title once the load has finished; each finished load in
 * [loadedPages]; and whether the web view's history has pages behind and ahead of it.
 */
open class ContentWebViewClient : WebViewClient() {
    @JvmField val state = MutableStateFlow<PageInfo?>(null)
    /**
     * Replay is 0 with 16 extra slots. With no subscriber, tryEmit drops the page. If a subscriber
     * lets all 16 slots fill, tryEmit fails and the page is lost.
     */
    @JvmField val loadedPages = MutableSharedFlow<LoadedPage>(extraBufferCapacity = 16)
    @JvmField val canGoBack = MutableStateFlow(false)
    @JvmField val canGoForward = MutableStateFlow(false)

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // A null URL leaves the previous page info in place.
        if (url != null) state.value = PageInfo(url, null)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (url != null) state.value = PageInfo(url, view.title)
        // Emitted even when the URL is null, as LoadedPage(null).
        loadedPages.tryEmit(LoadedPage(url))
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // Read from the view after super, so the flags reflect the history just updated.
        canGoBack.value = view.canGoBack()
        canGoForward.value = view.canGoForward()
    }
}

package app.binding

import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.content.ContentRequest
import app.content.WebContentRequest
import content.web.BrowserControl
import content.web.WebContent
import page.PageInfo
import app.content.ContentStackManipulation
import app.flow.FlowWrapper
import link.LinkRegistry
import app.messages.ContentDialog
import app.messages.TransientMessageHelper
import app.navigation.NavigationEvent
import app.requests.ContentUpdateRequest
import app.requests.LinkEvent
import app.requests.RequestParams
import app.resources.ResourceProvider
import app.ui.ContentFragment
import app.ui.ToolbarState
import content.pipeline.ContentRequestResult
import content.web.PageState
import content.web.SiteSettings
import content.web.SiteTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WebViewViewModel(
    @JvmField val scope: CoroutineScope,
    val siteSettings: SiteSettings,
    siteTheme: Flow<SiteTheme>,
    cachedPageUpdates: Flow<LinkEvent>,
    val updatedContentMessageRequests: Flow<ContentUpdateRequest>,
    val resourceProvider: ResourceProvider,
    val transientMessageHelper: TransientMessageHelper,
    val contentStackHandler: (ContentRequest) -> ContentRequestResult,
    val makeDownloadRequest: suspend (url: String) -> Unit,
    val fragmentFactory: (WebViewViewModel) -> ContentFragment
) : ViewModel() {
    @JvmField val pageStateLiveData = MutableLiveData<PageState?>()
    @JvmField val webChromeClientLiveData = MutableLiveData<WebChromeClient?>()
    // The web view's clients under the names the content runner sets them by.
    val linkHandler get() = pageStateLiveData
    val chromeClient get() = webChromeClientLiveData
    @JvmField val siteThemeLiveData = siteTheme.asLiveData()
    @JvmField val navigationLiveData = MutableLiveData<NavigationEvent?>()
    @JvmField val javaScriptCallbacks = MutableLiveData<ToolbarState?>()
    val pageInfo = pageStateLiveData.switchMap { ClientStateMapper.instance(it) as LiveData<PageInfo?> }
    val titleSource = pageInfo.map(PageTitleMapper.INSTANCE)

    @JvmField var scrollY = 0
    var dialog: ContentDialog? = null

    /** The loaded page the web view shows; the runner sets it before the view is bound. */
    @JvmField var content: WebContent? = null

    @JvmField val loadingState = MutableLiveData<Boolean>()
    @JvmField val isLoading = loadingState as LiveData<Boolean>

    /**
     * This filter is a cold flow. The init collector and each LiveData built from it below collect
     * cachedPageUpdates separately.
     */
    private val cachedPageUpdateFilter = CachedPageUpdateFilter(cachedPageUpdates, this)
    @JvmField val filteredPageUpdates = FlowWrapper(cachedPageUpdateFilter).asLiveData()
    private val pageUrlMapper = PageUrlMapper(cachedPageUpdateFilter)
    private val pageUrlLiveData = FlowWrapper(pageUrlMapper).asLiveData()

    /**
     * Both sources write into the same value, so whichever of them emitted last wins.
     */
    val contentUrlLiveData = MediatorLiveData<String?>().apply {
        val titleUpdater = TitleUpdater(this)
        addSource(pageInfo) { titleUpdater(it) }

        val nonNullUpdater = NonNullStringUpdater(this)
        addSource(pageUrlLiveData) { nonNullUpdater(it) }
    }

    private val scrollToTopEvents = MutableSharedFlow<Unit>()
    @JvmField val scrollToTopState = FlowWrapper(scrollToTopEvents).asLiveData()
    /**
     * This starts as true before any page has loaded.
     */
    val atTop = MutableLiveData(true)

    @JvmField val requestDownload = DownloadRequestHandler(this)
    @JvmField val holder = WebViewViewModelHolder(this)
    /** The web view's download listener, as the content runner sets it. */
    @JvmField val downloadListener = MutableLiveData<DownloadListener?>()
    val contentEvents = MutableSharedFlow<String>()
    @JvmField val contentFlow = FlowWrapper(contentEvents)

    /**
     * Both collectors run for the lifetime of scope. Emissions to contentEvents with no active
     * collector are dropped, because the shared flow has no replay.
     */
    init {
        scope.launch { contentEvents.collectContentEvents(this@WebViewViewModel) }
        scope.launch { cachedPageUpdateFilter.collectPageUpdates(this@WebViewViewModel) }
    }

    /**
     * Each page the web view finishes loading (as its client reports) ends the loading state, so
     * the refresh spinner stops.
     */
    init {
        scope.launch(Dispatchers.Main.immediate) {
            pageStateLiveData.asFlow().collectLatest { client ->
                client?.loadedPages?.collect { page ->
                    @Suppress("UNCHECKED_CAST")
                    launch(block = WebViewLoadingAction(page, this@WebViewViewModel, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
    }

    /**
     * Whether the web view's history has a page behind (ahead of) the one shown: the control bar's
     * back (forward) button.
     */
    val backEnabled = pageStateLiveData.switchMap { it?.canGoBack?.asLiveData() ?: MutableLiveData(false) }
    val forwardEnabled = pageStateLiveData.switchMap { it?.canGoForward?.asLiveData() ?: MutableLiveData(false) }

    /** The bound web view's back, forward and reload for the control bar; null while none is bound. */
    @JvmField val browserControlState = MutableStateFlow<BrowserControl?>(null)

    /**
     * The page the web view shows, as its client follows it; before the client has seen a page, the
     * content loaded into the web view.
     */
    val urlState: StateFlow<PageInfo?>
        get() = pageStateLiveData.value?.state?.takeIf { it.value != null }
            ?: MutableStateFlow(content?.baseUrl?.let { PageInfo(it, null) })

    fun scrollToTop() {
        // Launched so callers don't suspend. With no subscriber the event is lost.
        scope.launch { scrollToTopEvents.emit(Unit) }
    }

    fun loadPage(
        url: String?,
        contentStackManipulation: ContentStackManipulation = ContentStackManipulation.AddToContentStack.INSTANCE
    ) {
        // Set before the lookup, and never cleared here, including on the early return below.
        loadingState.value = true

        dialog?.dismiss()

        // Without an explicit URL, reload the current page or fall back to the home URL.
        val pageUrl = if (url != null) {
            url
        } else {
            pageInfo.value?.url as String? ?: siteSettings.homeUrl
        }

        // When no registered link matches pageUrl, this returns without calling
        // contentStackHandler.
        val contentData = LinkRegistry.find(pageUrl)?.let {
            WebContentRequest(it, RequestParams(pageUrl, fromWebView = true), contentStackManipulation, WebContentRequest.Origin.DEFAULT, null, null, null)
        } ?: return

        contentStackHandler(contentData)
    }

    /**
     * Equality depends only on siteSettings, which also makes WebContentViewModel instances built
     * on it compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WebViewViewModel

        if (siteSettings != other.siteSettings) return false

        return true
    }

    override fun hashCode(): Int {
        return siteSettings.hashCode()
    }
}

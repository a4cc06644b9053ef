/*
 * Connects a web page screen to its view model. bind enables pull-to-refresh from the site
 * settings, loads the model's content into the WebView and configures WebSettings. It installs the
 * download listener and publishes a WebViewBrowserControl, so the control bar acts on this
 * WebView. It subscribes collectors that push loading, page state, chrome client, JavaScript
 * callbacks, navigation, page updates, site theme and scroll resets into the views. Finally it
 * restores the saved vertical scroll, reports scroll changes back to the model and feeds
 * contentFlow into the WebView.
 */
package app.binding;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.ViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.WebViewBinding;
import app.viewbinding.ScrollChangesCollector;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import callbacks.WebViewRefreshListener;
import content.web.WebContent;
import content.web.WebViewBrowserControl;
import download.DownloadListenerAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import core.ApplicationSettings;
import content.web.SiteSettings;

public final class WebViewBinder implements ViewBinder {
    public WebViewBinder() {
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        WebViewBinding binding = (WebViewBinding) viewBinding;
        WebViewViewModel viewModel = (WebViewViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        SwipeRefreshLayout root = binding.root;
        SiteSettings siteSettings = viewModel.content.siteSettings;
        // Pull-to-refresh stays off when there are no site settings. When settings exist, their
        // pullToRefreshEnabled flag decides.
        root.setEnabled(siteSettings != null && siteSettings.pullToRefreshEnabled);
        binding.root.setOnRefreshListener(new WebViewRefreshListener(viewModel));
        // The swipe layout's refreshing state follows the model's isLoading flow.
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.isLoading, coroutineScope, new RefreshingCollector(binding, null));
        WebView webView = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        WebContent webContent = viewModel.content;
        // With no content, no load call is made here.
        if (webContent != null) {
            String baseUrl = webContent.baseUrl;
            String data = webContent.data;
            // A null data string is loaded as an empty page, and the base URL is also passed as
            // the history URL.
            webView.loadDataWithBaseURL(baseUrl, data == null ? "" : data, webContent.mimeType, webContent.encoding, baseUrl);
        }
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.pageStateLiveData, coroutineScope, new WebViewClientCollector(binding, null));
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.webChromeClientLiveData, coroutineScope, new WebChromeClientCollector(binding, null));
        WebView webView2 = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView2, "webView");
        WebSettings settings = webView2.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setNeedInitialFocus(true);
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Content-provider and file access are turned off, while DOM storage, databases and
        // JavaScript are turned on just below.
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(2);
        // The user agent string comes from the application settings.
        settings.setUserAgentString(ApplicationSettings.userAgent());
        // Pinch zoom uses the built-in controls, while the on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        WebView webView3 = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView3, "webView");
        DownloadRequestHandler requestDownload = viewModel.requestDownload;
        Intrinsics.checkNotNullParameter(requestDownload, "requestDownload");
        // The WebView uses the download listener that the view model supplies.
        webView3.setDownloadListener(viewModel.downloadListener.getValue());
        // The control bar's back, forward and refresh act on this web view.
        viewModel.browserControlState.setValue(new WebViewBrowserControl(webView3));
        // These subscriptions all use the lifecycle-aware observer, each with its own collector
        // bound to this binding.
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.javaScriptCallbacks, coroutineScope, new JavaScriptCallbackCollector(binding, null));
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.navigationLiveData, coroutineScope, new NavigationCollector(binding, null));
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.filteredPageUpdates, coroutineScope, new PageUpdatesCollector(binding, null));
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.siteThemeLiveData, coroutineScope, new SiteThemeCollector(binding, null));
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.scrollToTopState, coroutineScope, new WebViewScrollResetAction(binding, null));
        // Restores the scroll position the model holds before scroll changes start to be collected
        // below.
        binding.webView.setScrollY(viewModel.scrollY);
        WebView webView4 = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView4, "webView");
        // Each vertical scroll change is reported back to the model through
        // ScrollPositionCollector.
        ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ScrollChangesCollector(webView4, null)), coroutineScope, new ScrollPositionCollector(viewModel, null));
        // contentFlow is collected with collectFlowIn rather than the lifecycle observer used for
        // the model's other flows.
        ViewBindingUtilsKt.collectFlowIn(viewModel.contentFlow, coroutineScope, new WebViewEvalCollector(binding, null));
    }
}

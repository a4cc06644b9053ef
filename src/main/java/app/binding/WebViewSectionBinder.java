package app.binding;

import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;

import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.views.BrowserControlBinding;
import app.views.WebContentViewModelBinding;
import app.views.WebViewBinding;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Binds a web content section. It inflates a web view and a browser control, and hands each
 * inflated binding to its own coroutine.
 */
public final class WebViewSectionBinder implements ViewBinder {
    public final kd.a_2 c() {
        return ld.a_2.a_3.a();
    }

    /**
     * The ContentStore lookup is deferred until the delegate is first read.
     */
    public final Lazy injectorLazy$delegate = b1.d_2.d(new ViewModelResolver(this));

    public final void bind(CoroutineScope coroutineScope,
                           b2.a_2 viewBinding,
                           ViewModel model) {
        WebContentViewModelBinding binding = (WebContentViewModelBinding) viewBinding;
        WebContentViewModel viewModel = (WebContentViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        FrameLayout webView = binding.webViewViewModelContainer;
        Intrinsics.checkNotNullExpressionValue(webView, "webViewViewModelContainer");
        // The web view binding must exist before its coroutine is created, because the coroutine
        // captures it. A null inflation result fails the checkNotNull below.
        b2.a_2 inflatedWebView = ViewBindingUtilsKt.inflateBinding(webView, WebViewInflater.INSTANCE, 6);
        Intrinsics.checkNotNull(inflatedWebView);
        WebViewBinding webViewBinding = (WebViewBinding) inflatedWebView;
        ca.u1_2.b(coroutineScope, null, null, new WebViewBindCoroutine(this, viewModel, coroutineScope, webViewBinding, null), 3);
        FrameLayout host = binding.browserControl;
        Intrinsics.checkNotNullExpressionValue(host, "browserControl");
        // The control is still inflated when hidden, so the content coroutine always receives a
        // binding.
        host.setVisibility(viewModel.openInNativeBrowser ? 0 : 8);
        b2.a_2 inflatedBrowserControl = ViewBindingUtilsKt.inflateBinding(host, BrowserControlInflater.INSTANCE, 6);
        Intrinsics.checkNotNull(inflatedBrowserControl);
        BrowserControlBinding browserBinding = (BrowserControlBinding) inflatedBrowserControl;
        ca.u1_2.b(coroutineScope, null, null, new ContentBindCoroutine(this, viewModel, coroutineScope, browserBinding, null), 3);
    }

}

/*
 * Binds a web content section. It inflates a web view into the web view container and a browser
 * control into its host, and launches one coroutine for each inflated binding in the caller's
 * scope. The two coroutines run independently, and cancelling the scope passed to bind cancels
 * both. The registry delegate is created with the binder, resolved through
 * ViewBinderRegistryResolver on first read, and exposed as viewModelBinders by an extension
 * property.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.databinding.BrowserControlBinding;
import app.databinding.WebContentViewModelBinding;
import app.databinding.WebViewBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * Binds a web content section. It inflates a web view and a browser control, and hands each
 * inflated binding to its own coroutine.
 */
public final class WebContentViewModelBinder implements ViewBinder {
    public final Koin getKoin() {
        // Uses KoinComponent's default implementation rather than a Koin instance held by this
        // binder.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * The ViewBinderRegistry lookup is deferred until the delegate is first read.
     */
    public final Lazy viewModelBinders$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ViewBinderRegistryResolver(this));

    public final void bind(CoroutineScope coroutineScope,
                           ViewBinding viewBinding,
                           ViewModel model) {
        // The casts run before the null checks. A wrong type throws ClassCastException, and a null
        // fails checkNotNullParameter.
        WebContentViewModelBinding binding = (WebContentViewModelBinding) viewBinding;
        WebContentViewModel viewModel = (WebContentViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        FrameLayout webView = binding.webViewViewModelContainer;
        Intrinsics.checkNotNullExpressionValue(webView, "webViewViewModelContainer");
        // The web view binding must exist before its coroutine is created, because the coroutine
        // captures it. A null inflation result fails the checkNotNull below.
        ViewBinding inflatedWebView = ViewBindingUtilsKt.inflateBinding(webView, WebViewInflater.INSTANCE, 6);
        Intrinsics.checkNotNull(inflatedWebView);
        WebViewBinding webViewBinding = (WebViewBinding) inflatedWebView;
        // launch returns at once, so bind goes on to set up the browser control without waiting
        // for bindWebViewContent.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WebViewBindCoroutine(this, viewModel, coroutineScope, webViewBinding, null));
        FrameLayout host = binding.browserControl;
        Intrinsics.checkNotNullExpressionValue(host, "browserControl");
        // The control is still inflated when hidden, so the content coroutine always receives a
        // binding.
        host.setVisibility(viewModel.openInNativeBrowser ? 0 : 8);
        ViewBinding inflatedBrowserControl = ViewBindingUtilsKt.inflateBinding(host, BrowserControlInflater.INSTANCE, 6);
        Intrinsics.checkNotNull(inflatedBrowserControl);
        BrowserControlBinding browserBinding = (BrowserControlBinding) inflatedBrowserControl;
        // Like the web view coroutine, this one also captures coroutineScope itself, which its
        // body passes to bindContent.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentBindCoroutine(this, viewModel, coroutineScope, browserBinding, null));
    }

}

/*
 * Coroutine body that installs a ContentWebViewClient on the binding's WebView. invoke casts the
 * value to ContentWebViewClient and builds a new instance holding it through create. It then runs
 * invokeSuspend, which null-checks both the web view and the client before calling
 * setWebViewClient. It never suspends and returns Unit.
 */
package app.binding;

import android.webkit.WebView;

import app.databinding.WebViewBinding;

import content.web.ContentWebViewClient;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
        c = "example.portal.content.viewmodel.WebViewViewModelBinder$bind$3",
        f = "WebViewViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class WebViewClientCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the client passed to create, stored as Object and cast back in invokeSuspend.
    public Object client;

    public final WebViewBinding webViewBinding;

    public WebViewClientCollector(WebViewBinding webViewBinding, Continuation completion) {
        super(2, completion);
        this.webViewBinding = webViewBinding;
    }

    public final Continuation<Unit> create(Object value, Continuation completion) {
        WebViewClientCollector it = new WebViewClientCollector(this.webViewBinding, completion);
        it.client = value;
        return (Continuation<Unit>) (Continuation) it;
    }

    public final Object invoke(Object value, Object completion) {
        return ((WebViewClientCollector) (Object) this.create((ContentWebViewClient) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        ContentWebViewClient webViewClient = (ContentWebViewClient)this.client;
        WebView webView = this.webViewBinding.webView;
        // Throws, naming webView, if the binding has no web view; this check comes before the
        // client check.
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // A null client throws a NullPointerException here, so a null value never clears the
        // client the web view already has.
        Intrinsics.checkNotNull(webViewClient);
        webView.setWebViewClient(webViewClient);
        return Unit.INSTANCE;
    }
}

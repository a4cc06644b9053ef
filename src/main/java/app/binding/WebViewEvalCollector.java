/*
 * Coroutine body that runs the script from one JsEvalPayload in the binding's WebView. invoke
 * casts the value to JsEvalPayload and goes through create, which stores it on a new instance.
 * invokeSuspend then evaluates the script and returns Unit without suspending.
 */
package app.binding;

import android.webkit.WebView;

import app.events.JsEvalPayload;
import app.databinding.WebViewBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
        c = "example.portal.content.viewmodel.WebViewViewModelBinder$bind$11",
        f = "WebViewViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class WebViewEvalCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object payload;

    public final WebViewBinding webViewBinding;

    public WebViewEvalCollector(WebViewBinding webViewBinding, Continuation completion) {
        super(2, completion);
        this.webViewBinding = webViewBinding;
    }

    public final Continuation<Unit> create(Object value, Continuation completion) {
        WebViewEvalCollector it = new WebViewEvalCollector(this.webViewBinding, completion);
        it.payload = value;
        return (Continuation<Unit>) (Continuation) it;
    }

    public final Object invoke(Object value, Object completion) {
        return ((WebViewEvalCollector) (Object) this.create((JsEvalPayload) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        JsEvalPayload payload = (JsEvalPayload) this.payload;
        WebView webView = this.webViewBinding.webView;
        // The web view must be non-null even when there is nothing to run, because this check
        // comes before the payload test.
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // A null payload or a null script is skipped quietly: nothing runs and nothing throws.
        if (payload != null) {
            String script = (String) payload.getScript();
            if (script != null) {
                // The result callback is null, so the script's return value is discarded.
                // evaluateJavascript starts the script and returns without waiting for it to
                // finish.
                webView.evaluateJavascript(script, null);
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine block that scrolls the web view back to the top in response to a one-time event.
 * WebViewBinder collects the model's scroll-to-top state with a template instance. For each
 * emitted SingleEvent, create stores the event on a fresh copy. invokeSuspend on that copy
 * consumes the event and sets the vertical scroll to zero.
 */
package app.binding;

import android.view.View;

import app.databinding.WebViewBinding;
import events.SingleEvent;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$9", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewScrollResetAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final WebViewBinding binding;

    public WebViewScrollResetAction(WebViewBinding webViewBinding, Continuation<? super WebViewScrollResetAction> continuation) {
        super(2, (Continuation) continuation);
        this.binding = webViewBinding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        WebViewScrollResetAction webViewScrollResetAction = new WebViewScrollResetAction(this.binding, (Continuation) continuation);
        webViewScrollResetAction.value = obj;
        return (Continuation) webViewScrollResetAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // An emission that is not a SingleEvent throws ClassCastException here.
        return ((WebViewScrollResetAction) (Object) create((SingleEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null event is allowed and leaves the scroll position unchanged.
        SingleEvent event = (SingleEvent) this.value;
        View webView = this.binding.webView;
        // Throws if the binding's web view is null, before the event is consumed.
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // Scroll back to the top only when the event has not been consumed yet
        if (event != null && ((Unit) event.consume()) != null) {
            webView.setScrollY(0);
        }
        return Unit.INSTANCE;
    }
}

package app.binding;

import app.javascript.JavaScriptCallbackPayload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards every JavaScript callback payload to the owner's javaScriptCallbacks. A null payload is
 * rejected before anything is published.
 */
public final class JsCallbackHandler extends Lambda implements Function1 {
    public final WebViewViewModel owner;

    public JsCallbackHandler(WebViewViewModel owner) {
        super(1);
        this.owner = owner;
    }

    public final Object invoke(Object value) {
        JavaScriptCallbackPayload javaScriptCallbackPayload = (JavaScriptCallbackPayload) value;
        Intrinsics.checkNotNullParameter(javaScriptCallbackPayload, "javaScriptCallbackPayload");
        this.owner.javaScriptCallbacks.postValue(javaScriptCallbackPayload);
        return Unit.INSTANCE;
    }
}

package app.binding;

import app.javascript.JavaScriptBridge;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

/**
 * Creates a JavaScriptBridge whose callbacks go to this view model's toolbarLiveData.
 */
public final class WebControlResolver extends Lambda<JavaScriptBridge> implements Function0<JavaScriptBridge> {
    public final ContentViewModel owner;
    public final CoroutineScope scope;
    public final WebViewViewModel viewModel;

    public WebControlResolver(ContentViewModel owner, CoroutineScope scope, WebViewViewModel viewModel) {
        super(0);
        this.owner = owner;
        this.scope = scope;
        this.viewModel = viewModel;
    }

    /**
     * Each invoke builds a new bridge and a new callback handler. Nothing is cached here.
     */
    public final JavaScriptBridge invoke() {
        ContentViewModel owner = this.owner;
        owner.getClass();
        JsCallbackHandler callbackHandler = new JsCallbackHandler(this.viewModel);
        // The result is cast to JavaScriptBridge, so any other type fails here.
        JavaScriptBridge invoke = (JavaScriptBridge)owner.bottomSheetBuilder.create(this.scope, callbackHandler);
        return invoke;
    }
}

/*
 * Builds a JavaScriptHelper on request by calling the owner's bottomSheetBuilder with the stored
 * scope and a new JsCallbackHandler wrapping the WebViewViewModel.
 */
package app.binding;

import app.content.web.JavaScriptHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

/**
 * Creates a JavaScriptHelper whose callbacks go to this view model's javaScriptCallbacks.
 */
public final class WebControlResolver extends Lambda<JavaScriptHelper> implements Function0<JavaScriptHelper> {
    public final ContentViewModel owner;
    public final CoroutineScope scope;
    public final WebViewViewModel viewModel;

    public WebControlResolver(ContentViewModel owner, CoroutineScope scope, WebViewViewModel viewModel) {
        super(0);
        this.owner = owner;
        this.scope = scope;
        this.viewModel = viewModel;
    }

    public final JavaScriptHelper invoke() {
        ContentViewModel owner = this.owner;
        // getClass throws if owner is null, before any handler is created.
        owner.getClass();
        // Each invoke makes a new handler and calls the builder again. Nothing is cached here.
        JsCallbackHandler callbackHandler = new JsCallbackHandler(this.viewModel);
        return owner.bottomSheetBuilder.invoke(this.scope, callbackHandler);
    }
}

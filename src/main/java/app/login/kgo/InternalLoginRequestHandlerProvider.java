/*
 * Lazy initializer for InternalLoginKgoUrlContentRequestHandler's delegate. When kotlin.Lazy first
 * asks for the value, it calls the supplied factory and returns the web content handler that the
 * factory builds.
 */
package app.login.kgo;

import handler.ContentRequestHandler;

public final class InternalLoginRequestHandlerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0<ContentRequestHandler> createWebContentHandler;

    public InternalLoginRequestHandlerProvider(kotlin.jvm.functions.Function0<? extends ContentRequestHandler> createWebContentHandler) {
        super(0);
        this.createWebContentHandler = (kotlin.jvm.functions.Function0<ContentRequestHandler>) createWebContentHandler;
    }

    @Override
    public final Object invoke() {
        return createWebContentHandler.invoke();
    }
}

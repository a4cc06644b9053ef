package app.login.kgo;

import handler.ContentRequestHandler;

/**
 * Calls the web content handler factory and returns its handler as the internal login delegate.
 */
public final class InternalLoginRequestHandlerProvider extends t9.l_2 implements s9.a_2 {
    public final s9.a_2<ContentRequestHandler> createWebContentHandler;

    public InternalLoginRequestHandlerProvider(s9.a_2<? extends ContentRequestHandler> createWebContentHandler) {
        super(0);
        this.createWebContentHandler = (s9.a_2<ContentRequestHandler>) createWebContentHandler;
    }

    @Override
    public final Object c() {
        return (ContentRequestHandler) createWebContentHandler.c();
    }
}

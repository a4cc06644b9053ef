package content.pipeline;

import text.l_2;

import c.c0_2;

import fa.a1_2;
import fa.c1_2;
import fa.w0_2;

import h9.k_2;

import i7.n_2;

import i9.o_2;

import app.content.NativeContentRequest;
import app.content.ContentRequest;
import app.content.UrlContentRequest;

import handler.ContentRequestHandler;

public final class ContentRequestIntake {
    public final ContentRequestHandler contentRequestHandler;
    public final s9.l_2<ContentRequestResult.NotHandled, k_2> onRequestNotHandled;
    public final w0_2 requestFlow;
    public final a1_2 requestStack;

    static {
        l_2.R(23, "ContentRequestIntake");
    }

    public ContentRequestIntake(ContentRequestHandler contentRequestHandler, UrlContentRequest initialRequest, s9.l_2<? super ContentRequestResult.NotHandled, k_2> onRequestNotHandled) {
        t9.k_2.e(contentRequestHandler, "contentRequestHandler");
        t9.k_2.e(onRequestNotHandled, "onRequestNotHandled");
        this.contentRequestHandler = contentRequestHandler;
        this.onRequestNotHandled = (s9.l_2<ContentRequestResult.NotHandled, k_2>) onRequestNotHandled;
        a1_2 stack = c1_2.b(1, Integer.MAX_VALUE, 4);
        this.requestStack = stack;
        this.requestFlow = c0_2.i(stack);
        // Runs after both fields are set, because handleContentRequest reads them. The callback
        // can therefore fire during construction.
        if (initialRequest != null) {
            handleContentRequest(initialRequest);
        }
    }

    /**
     * Routes one request. Native requests are always pushed onto requestStack. URL requests are
     * pushed only when the handler returns AddToContentStack. Any NotHandled result goes to
     * onRequestNotHandled before it is returned.
     */
    public final ContentRequestResult handleContentRequest(ContentRequest contentRequest) {
        t9.k_2.e(contentRequest, "contentRequest");
        xd.a_2.a.a(new StringBuilder("handleContentRequest() ").append(contentRequest).toString());
        if (contentRequest instanceof UrlContentRequest) {
            UrlContentRequest urlRequest = (UrlContentRequest) contentRequest;
            // A URL request with no parent is copied, and its parent is taken from the requests
            // currently held by requestFlow. A parent already set is kept.
            if (urlRequest.parentRequest == null) {
                contentRequest = UrlContentRequest.copy$default(urlRequest, null, null, null, (ContentRequest) o_2.X(this.requestFlow.e.b()), 111);
            }
        }
        ContentRequestResult contentRequestResult = null;
        if (contentRequest instanceof NativeContentRequest) {
            this.requestStack.m(contentRequest);
            contentRequestResult = new ContentRequestResult.AddToContentStack(contentRequest, false);
        } else if (contentRequest instanceof UrlContentRequest) {
            UrlContentRequest urlRequest = (UrlContentRequest) contentRequest;
            if (this.contentRequestHandler.canHandle(urlRequest)) {
                contentRequestResult = this.contentRequestHandler.handle(urlRequest);
                if (contentRequestResult instanceof ContentRequestResult.AddToContentStack) {
                    // Pushes the request carried by the result, which the handler may have
                    // replaced, not urlRequest itself.
                    this.requestStack.m(((ContentRequestResult.AddToContentStack) contentRequestResult).contentRequest);
                }
            } else {
                contentRequestResult = new ContentRequestResult.NotHandled(urlRequest);
            }
        } else {
            // Only the native and URL subtypes are accepted; any other ContentRequest throws.
            throw new n_2();
        }
        // This covers both a request the handler cannot take and a NotHandled result from
        // handle().
        if (contentRequestResult instanceof ContentRequestResult.NotHandled) {
            ((s9.l_2) this.onRequestNotHandled).invoke(contentRequestResult);
        }
        return contentRequestResult;
    }
}

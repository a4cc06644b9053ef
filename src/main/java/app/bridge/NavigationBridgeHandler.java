package app.bridge;

import text.l_2;

import content.pipeline.ContentRequestResult;

import requests.ContentRequestUtils;

import h9.k_2;

import app.content.ContentRequest;

import handlers.ContentRequestHandler;

public final class NavigationBridgeHandler implements ContentRequestHandler {
    public final s9.a_2<k_2> goBack;

    static {
        // Called for its side effects only; the returned value is discarded
        l_2.R(23, "NavigationKgoBridgeContentRequestHandler");
    }

    public NavigationBridgeHandler(s9.a_2<k_2> goBack) {
        // Rejects a null goBack at construction rather than when "/back" arrives.
        t9.k_2.e(goBack, "goBack");
        this.goBack = goBack;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        ca.l_2.c(this, contentRequest);
        // Only "/back" runs goBack; all requests are dismissed either way.
        if ((t9.k_2.a(ContentRequestUtils.getPath(this, contentRequest), "/back"))) {
            xd.a_2.a.a("bridge calling back");

            // Runs the callback synchronously inside handle, before the result is returned.
            this.goBack.c();
        }
        return ContentRequestResult.Dismissed.INSTANCE;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        t9.k_2.e(contentRequest, "contentRequest");
        // Host must be "navigation"; the path is checked later in handle.
        boolean canHandle = ContentRequestUtils.isBridgeRequest(this, contentRequest) && t9.k_2.a(ContentRequestUtils.getHost(this, contentRequest), "navigation");
        xd.a_2.a.a(f4.a_2.b("canHandleContentRequest: ", canHandle));
        return canHandle;
    }
}

package app.bridge;

import text.l_2;

import content.pipeline.ContentRequestResult;

import requests.ContentRequestUtils;

import t9.k_2;

import app.content.ContentRequest;

import handlers.ContentRequestHandler;

public final class PageReadyBridgeHandler implements ContentRequestHandler {
    static {
        // Called for its side effects only; the returned value is discarded
        l_2.R(23, "PageReadyKgoBridgeContentRequestHandler");
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        ca.l_2.c(this, contentRequest);
        // Handling only logs; nothing else changes before dismissal.
        xd.a_2.a.a("webview client ready");
        return ContentRequestResult.Dismissed.INSTANCE;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        k_2.e(contentRequest, "contentRequest");
        // Unlike the other bridge handlers, the path is checked here, so only page/ready requests
        // are accepted at all.
        boolean canHandle = 
                ContentRequestUtils.isBridgeRequest(this, contentRequest) && k_2.a(ContentRequestUtils.getHost(this, contentRequest), "page") &&
                        k_2.a(ContentRequestUtils.getPath(this, contentRequest), "/ready");

        // The decision is logged on every call, accepted or not.
        xd.a_2.a.a(f4.a_2.b("canHandleContentRequest: ", canHandle));
        return canHandle;
    }
}

package app.bridge;

import text.l_2;

import content.pipeline.ContentRequestResult;

import requests.ContentRequestUtils;

import t9.k_2;

import app.content.ContentRequest;

import handlers.ContentRequestHandler;

public final class ConsoleBridgeHandler implements ContentRequestHandler {
    static {
        // Called for its side effects only; the returned value is discarded
        l_2.R(23, "ConsoleKgoBridgeContentRequestHandler");
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        ca.l_2.c(this, contentRequest);
        String link = ContentRequestUtils.getPath(this, contentRequest);
        // Only the "/log" path logs; any other path, or none, is still dismissed.
        if ((link != null && k_2.a(link, "/log"))) {
            String message = contentRequest.url.u("message");

            // An absent or empty message parameter is skipped.
            if (message != null && message.length() > 0) {
                xd.a_2.a.a(message);
            }
        }
        return ContentRequestResult.Dismissed.INSTANCE;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        k_2.e(contentRequest, "contentRequest");
        // Requires both a bridge request and host "console"; the path is checked later in handle.
        boolean canHandle = ContentRequestUtils.isBridgeRequest(this, contentRequest) && k_2.a(ContentRequestUtils.getHost(this, contentRequest), "console");
        xd.a_2.a.a(f4.a_2.b("canHandleContentRequest: ", canHandle));
        return canHandle;
    }
}

/*
 * Handles bridge requests whose host is "console". canHandle accepts them, and handle runs the
 * requireCanHandle check before logging the request's "message" parameter when the path is "/log".
 * The result is Dismissed in every case.
 */
package app.bridge;

import content.pipeline.ContentRequestResult;

import requests.ContentRequestUtils;

import kotlin.jvm.internal.Intrinsics;

import app.content.ContentRequest;

import handler.ContentRequestHandler;

public final class ConsoleBridgeHandler implements ContentRequestHandler {
    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        content.scheme.ContentRequestHandlerExt.requireCanHandle(this, contentRequest);
        String link = ContentRequestUtils.getPath(this, contentRequest);
        // Any other path, or a null one, is accepted but does nothing.
        if ((link != null && Intrinsics.areEqual(link, "/log"))) {
            String message = contentRequest.getKgoUrl().getParam("message");

            // A missing or empty message is skipped, so no blank log line is written.
            if (message != null && message.length() > 0) {
                timber.log.Timber.d(message);
            }
        }
        // Returned whatever the path, so the caller always gets Dismissed.
        return ContentRequestResult.Dismissed.INSTANCE;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean canHandle = ContentRequestUtils.isBridgeRequest(this, contentRequest) && Intrinsics.areEqual(ContentRequestUtils.getHost(this, contentRequest), "console");
        timber.log.Timber.d("canHandleContentRequest: " + canHandle);
        return canHandle;
    }
}

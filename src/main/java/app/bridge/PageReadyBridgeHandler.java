/*
 * Accepts only bridge requests with host "page" and path "/ready". Handling only logs that the web
 * view client is ready and returns Dismissed, with no other effect.
 */
package app.bridge;

import content.pipeline.ContentRequestResult;

import requests.ContentRequestUtils;

import kotlin.jvm.internal.Intrinsics;

import app.content.ContentRequest;

import handler.ContentRequestHandler;

public final class PageReadyBridgeHandler implements ContentRequestHandler {
    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        content.scheme.ContentRequestHandlerExt.requireCanHandle(this, contentRequest);
        timber.log.Timber.d("webview client ready");
        return ContentRequestResult.Dismissed.INSTANCE;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        // All three conditions must hold, and && stops at the first false one. For example, a
        // bridge request with host "page" but path "/other" is rejected.
        boolean canHandle = 
                ContentRequestUtils.isBridgeRequest(this, contentRequest) && Intrinsics.areEqual(ContentRequestUtils.getHost(this, contentRequest), "page") &&
                        Intrinsics.areEqual(ContentRequestUtils.getPath(this, contentRequest), "/ready");

        timber.log.Timber.d("canHandleContentRequest: " + canHandle);
        return canHandle;
    }
}

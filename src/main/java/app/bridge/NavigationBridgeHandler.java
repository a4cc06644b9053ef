/*
 * Turns bridge requests with host "navigation" into a call to a caller-supplied function. The
 * goBack function is given at construction and must be non-null. canHandle matches on bridge
 * request and host. handle runs the requireCanHandle check, then invokes goBack only for the path
 * "/back", and dismisses the request whatever the path.
 */
package app.bridge;

import content.pipeline.ContentRequestResult;

import requests.ContentRequestUtils;

import kotlin.Unit;

import app.content.ContentRequest;

import handler.ContentRequestHandler;

public final class NavigationBridgeHandler implements ContentRequestHandler {
    /**
     * Runs synchronously inside handle, on whatever thread called it.
     */
    public final kotlin.jvm.functions.Function0<Unit> goBack;

    public NavigationBridgeHandler(kotlin.jvm.functions.Function0<Unit> goBack) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(goBack, "goBack");
        this.goBack = goBack;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        content.scheme.ContentRequestHandlerExt.requireCanHandle(this, contentRequest);
        // Intrinsics.areEqual compares with equals and tolerates null, so a null path just fails
        // to match.
        if ((kotlin.jvm.internal.Intrinsics.areEqual(ContentRequestUtils.getPath(this, contentRequest), "/back"))) {
            timber.log.Timber.d("bridge calling back");

            this.goBack.invoke();
        }
        return ContentRequestResult.Dismissed.INSTANCE;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        // The && stops at a non-bridge request, so the host is only read for bridge requests.
        boolean canHandle = ContentRequestUtils.isBridgeRequest(this, contentRequest) && kotlin.jvm.internal.Intrinsics.areEqual(ContentRequestUtils.getHost(this, contentRequest), "navigation");
        timber.log.Timber.d("canHandleContentRequest: " + canHandle);
        return canHandle;
    }
}

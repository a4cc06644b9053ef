/*
 * Routes content requests and records the ones accepted into a shared flow. handleContentRequest
 * first gives a web request with no parent a copy tied to the last recorded request. A native
 * request is then recorded directly. A web request goes to ContentRequestHandler when it can take
 * it, and otherwise becomes NotHandled. Any NotHandled result is reported to onRequestNotHandled.
 * Recorded requests go into requestStack, and requestFlow exposes them to collectors as a
 * read-only view.
 */
package content.pipeline;

import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharedFlow;

import kotlin.Unit;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import app.content.NativeContentRequest;
import app.content.ContentRequest;
import app.content.WebContentRequest;

import handler.ContentRequestHandler;

public final class ContentRequestIntake {
    public final ContentRequestHandler contentRequestHandler;
    public final kotlin.jvm.functions.Function1<ContentRequestResult.NotHandled, Unit> onRequestNotHandled;
    public final SharedFlow requestFlow;
    public final MutableSharedFlow requestStack;

    public ContentRequestIntake(ContentRequestHandler contentRequestHandler, WebContentRequest initialRequest, kotlin.jvm.functions.Function1<? super ContentRequestResult.NotHandled, Unit> onRequestNotHandled) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentRequestHandler, "contentRequestHandler");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onRequestNotHandled, "onRequestNotHandled");
        this.contentRequestHandler = contentRequestHandler;
        this.onRequestNotHandled = (kotlin.jvm.functions.Function1<ContentRequestResult.NotHandled, Unit>) onRequestNotHandled;
        // Replay 1 keeps only the most recent request in the replay cache, and the parent lookup
        // below reads that cache. The extra buffer of Integer.MAX_VALUE lets tryEmit store each
        // emission rather than fail for lack of room.
        MutableSharedFlow stack = SharedFlowKt.MutableSharedFlow(1, Integer.MAX_VALUE, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.requestStack = stack;
        this.requestFlow = FlowKt.asSharedFlow(stack);
        // This runs after both flow fields are set, because handleContentRequest reads and writes
        // them.
        if (initialRequest != null) {
            handleContentRequest(initialRequest);
        }
    }

    public final ContentRequestResult handleContentRequest(ContentRequest contentRequest) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        timber.log.Timber.d(new StringBuilder("handleContentRequest() ").append(contentRequest).toString());
        if (contentRequest instanceof WebContentRequest) {
            WebContentRequest urlRequest = (WebContentRequest) contentRequest;
            // For a parentless web request, the copy takes the last recorded request from the
            // replay cache, or null if nothing has been recorded yet.
            if (urlRequest.parentRequest == null) {
                contentRequest = WebContentRequest.copy$default(urlRequest, null, null, null, (ContentRequest) CollectionsKt.lastOrNull(this.requestFlow.getReplayCache()), 111);
            }
        }
        ContentRequestResult contentRequestResult = null;
        // A native request skips the handler, is always recorded, and yields AddToContentStack
        // with isLinkClick false.
        if (contentRequest instanceof NativeContentRequest) {
            this.requestStack.tryEmit(contentRequest);
            contentRequestResult = new ContentRequestResult.AddToContentStack(contentRequest, false);
        } else if (contentRequest instanceof WebContentRequest) {
            WebContentRequest urlRequest = (WebContentRequest) contentRequest;
            if (this.contentRequestHandler.canHandle(urlRequest)) {
                contentRequestResult = this.contentRequestHandler.handle(urlRequest);
                // Only an AddToContentStack result is recorded, and what is recorded is the
                // request inside that result, not necessarily the one passed in.
                if (contentRequestResult instanceof ContentRequestResult.AddToContentStack) {
                    this.requestStack.tryEmit(((ContentRequestResult.AddToContentStack) contentRequestResult).contentRequest);
                }
            } else {
                contentRequestResult = new ContentRequestResult.NotHandled(urlRequest);
            }
        } else {
            // Any ContentRequest subtype other than native or web ends here with an exception.
            throw new NoWhenBranchMatchedException();
        }
        // This also catches a NotHandled result returned by the handler, so the callback fires
        // whichever branch produced it.
        if (contentRequestResult instanceof ContentRequestResult.NotHandled) {
            ((kotlin.jvm.functions.Function1) this.onRequestNotHandled).invoke(contentRequestResult);
        }
        return contentRequestResult;
    }

    public final ContentRequestResult handle(ContentRequest contentRequest) {
        return handleContentRequest(contentRequest);
    }
}

/*
 * Delegates to an ordered list of handlers: canHandle is true when any handler accepts, and handle
 * runs only the first handler that accepts. The list is cast, not copied, so later changes to the
 * caller's list show through.
 */
package handler;

import app.content.ContentRequest;
import content.pipeline.ContentRequestResult;
import java.util.List;

/**
 * A chain of handlers in priority order: a request goes to the first handler that can handle it.
 */
public final class CompositeContentRequestHandler implements ContentRequestHandler<ContentRequest> {
    public final List<ContentRequestHandler> handlers;

    public CompositeContentRequestHandler(List<? extends ContentRequestHandler> handlers) {
        this.handlers = (List<ContentRequestHandler>) handlers;
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        for (ContentRequestHandler handler : handlers) {
            if (handler.canHandle(contentRequest)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ContentRequestResult handle(ContentRequest contentRequest) {
        for (ContentRequestHandler handler : handlers) {
            // The checks are repeated here, so a handler's canHandle may run twice for one
            // request.
            if (handler.canHandle(contentRequest)) {
                return handler.handle(contentRequest);
            }
        }
        // Reached with an empty list, or when no handler accepts.
        return new ContentRequestResult.NotHandled(contentRequest);
    }

    @Override
    public String toString() {
        return "CompositeContentRequestHandler(handlers=" + handlers + ")";
    }
}

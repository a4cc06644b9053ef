/*
 * Static checks for content request handlers: one guard that throws on a request the handler
 * rejects, and a scheme match against a list.
 */
package content.scheme;

import app.content.ContentRequest;
import handler.ContentRequestHandler;
import link.LinkData;

/** Checks shared by the content request handlers. */
public final class ContentRequestHandlerExt {
    private ContentRequestHandlerExt() {
    }

    /** Throws when the handler is asked to handle a request it does not accept. */
    public static <R extends ContentRequest> void requireCanHandle(ContentRequestHandler<R> handler, R contentRequest) {
        if (!handler.canHandle(contentRequest)) {
            // The message uses the toString of both the handler and the request.
            throw new IllegalArgumentException(handler + " cannot handle " + contentRequest);
        }
    }

    /** True when the request's link has one of the schemes (compared without case). */
    public static boolean matchesScheme(ContentRequestHandler<?> handler, ContentRequest contentRequest, String[] schemes) {
        LinkData link = contentRequest.getKgoUrl();
        String scheme = link == null ? null : link.getScheme();
        // No link, or a link without a scheme, never matches.
        if (scheme == null) {
            return false;
        }
        // An empty array gives false. "HTTPS" matches "https" because case is ignored.
        for (String s : schemes) {
            if (s.equalsIgnoreCase(scheme)) {
                return true;
            }
        }
        return false;
    }
}

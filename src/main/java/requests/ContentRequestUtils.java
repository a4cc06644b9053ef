/*
 * Reads the link of a content request to tell whether it is a bridge call and to route it. Each
 * method reads the link again and answers null or false when the request carries no link.
 */
package requests;

import app.content.ContentRequest;
import handler.ContentRequestHandler;
import link.LinkData;

/** Reading the JavaScript bridge requests: kgobridge://host/path?parameters. */
public final class ContentRequestUtils {
    public static final String BRIDGE_SCHEME = "kgobridge";

    private ContentRequestUtils() {
    }

    public static boolean isBridgeRequest(ContentRequestHandler<?> handler, ContentRequest contentRequest) {
        LinkData link = contentRequest.getKgoUrl();
        return link != null && BRIDGE_SCHEME.equalsIgnoreCase(link.getScheme());
    }

    public static String getHost(ContentRequestHandler<?> handler, ContentRequest contentRequest) {
        LinkData link = contentRequest.getKgoUrl();
        return link == null ? null : link.getHost();
    }

    public static String getPath(ContentRequestHandler<?> handler, ContentRequest contentRequest) {
        LinkData link = contentRequest.getKgoUrl();
        return link == null ? null : link.getPath();
    }
}

/*
 * Wraps one request on a content stack. It has no equals override, so entries compare by identity,
 * while ContentStack compares their requests.
 */
package contentstack;

import app.content.WebContentRequest;

/** One entry of a content stack: the request whose content it shows. */
public final class ContentStackEntry {
    public final WebContentRequest request;

    public ContentStackEntry(WebContentRequest request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return "ContentStackEntry(request=" + request + ")";
    }
}

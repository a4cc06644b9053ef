package contentstack;

import app.content.ContentRequest2;

/** One entry of a content stack: the request whose content it shows. */
public final class ContentStackEntry {
    public final ContentRequest2 request;

    public ContentStackEntry(ContentRequest2 request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return "ContentStackEntry(request=" + request + ")";
    }
}

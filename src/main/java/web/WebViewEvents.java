/*
 * Groups the listener that a content web view reports through with the two immutable event objects
 * it passes: a named page event, and a request with its method and URL and, for POSTs, its content
 * type and body.
 */
package web;

/** What a content web view reports: page events, the page URL and the requests it makes. */
public final class WebViewEvents {
    private WebViewEvents() {
    }

    public interface Listener {
        void onPageEvent(PageEvent pageEvent);

        void onPageUrl(String url);

        void onRequest(RequestEvent requestEvent);
    }

    public static final class PageEvent {
        public final String name;

        public PageEvent(String name) {
            this.name = name;
        }
    }

    /** A request made by the page; body and content type are set for POSTs. */
    public static final class RequestEvent {
        /**
         * All fields are final and set only in the constructor; contentType and body may be null
         * for requests that are not POSTs.
         */
        public final String method;
        public final String url;
        public final String contentType;
        public final String body;
        public final boolean containsFile;

        public RequestEvent(String method, String url, String contentType, String body, boolean containsFile) {
            this.method = method;
            this.url = url;
            this.contentType = contentType;
            this.body = body;
            this.containsFile = containsFile;
        }
    }
}

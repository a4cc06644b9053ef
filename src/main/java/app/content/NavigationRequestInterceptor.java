/*
 * Listens to web view events and keeps the latest page link and request details in mutable fields
 * for other code to read. onPageUrl resolves each reported URL through UrlCodec and LinkRegistry.
 * onRequest records that a GET happened or, for a POST, keeps its URL, body and content type along
 * with a navigation-parent query parameter built from the body. Each event overwrites only the
 * fields it covers.
 */
package app.content;

import codec.UrlCodec;
import hash.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import link.LinkEntry;
import link.LinkRegistry;
import url.UrlUtils;
import web.WebViewEvents;

public final class NavigationRequestInterceptor implements WebViewEvents.Listener {
    /**
     * The resolved link for the last reported page, or null.
     */
    public String pageUrl;
    /**
     * Only ever set to true here; nothing in this class clears it.
     */
    public boolean hasGetRequest;
    /**
     * The last POST whose URL and body were both present. A POST missing either one leaves the
     * previous value in place.
     */
    public PostRequestInfo postRequestInfo;
    /**
     * Overwritten on every POST, and null when that POST has no body.
     */
    public String navigationParent;
    public boolean handled;

    /**
     * A snapshot of one POST request, compared and hashed by all four of its fields.
     */
    public static final class PostRequestInfo {
        public final String url;
        public final String json;
        public final String contentType;
        public final boolean containsFile;

        public PostRequestInfo(String url, String json, String contentType, boolean containsFile) {
            this.url = url;
            this.json = json;
            this.contentType = contentType;
            this.containsFile = containsFile;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PostRequestInfo)) {
                return false;
            }
            PostRequestInfo postRequestInfo = (PostRequestInfo) obj;
            return Intrinsics.areEqual(this.url, postRequestInfo.url) && Intrinsics.areEqual(this.json, postRequestInfo.json) && Intrinsics.areEqual(this.contentType, postRequestInfo.contentType) && this.containsFile == postRequestInfo.containsFile;
        }

        public final int hashCode() {
            // url's hash times 31 is combined with json and then with contentType, and the file
            // flag's hash is added last.
            return Boolean.hashCode(this.containsFile) + HashCombiner.combine(this.contentType, HashCombiner.combine(this.json, this.url.hashCode() * 31, 31), 31);
        }

        public final String toString() {
            return "PostRequestInfo(url=" + this.url + ", json=" + this.json + ", contentType=" + this.contentType + ", isContainsFile=" + this.containsFile + ")";
        }
    }

    public final void onPageEvent(WebViewEvents.PageEvent pageEvent) {
    }

    public final void onPageUrl(String url) {
        // pageUrl becomes null when the url cannot be decoded or the registry has no entry for
        // it. Every call overwrites it.
        String decoded = UrlCodec.decode(url);
        String pageUrl = null;
        if (decoded != null) {
            LinkEntry lookup = LinkRegistry.lookup(decoded);
            if (lookup != null) {
                pageUrl = lookup.getUrl();
            }
        }
        this.pageUrl = pageUrl;
    }

    // Records GET navigations and keeps POST bodies so they can be replayed
    public final void onRequest(WebViewEvents.RequestEvent requestEvent) {
        String method = requestEvent.method;
        // Method matching is exact and case-sensitive. A null method, or any other verb such as
        // PUT, changes no state.
        if (Intrinsics.areEqual(method, "GET")) {
            this.hasGetRequest = true;
        } else if (Intrinsics.areEqual(method, "POST")) {
            String contentType = requestEvent.contentType;
            if (contentType == null) {
                // A POST with no content type is recorded as a form-encoded submission.
                contentType = "application/x-www-form-urlencoded";
            }
            String body = requestEvent.body;
            String url = requestEvent.url;
            // Example: a POST that has a body but no url skips this step yet still sets
            // navigationParent below.
            if (!(url == null || body == null)) {
                this.postRequestInfo = new PostRequestInfo(url, body, contentType, requestEvent.containsFile);
            }
            String navigationParent = null;
            if (body != null) {
                // The body is encoded before it becomes the value of the _kgourl_navigationparent
                // parameter.
                navigationParent = UrlUtils.addParam("_kgourl_navigationparent", UrlUtils.encode(body));
            }
            this.navigationParent = navigationParent;
        }
    }
}

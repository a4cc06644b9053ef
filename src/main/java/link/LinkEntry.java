/*
 * Redirects uri() and setUri to kgoUrl, so reads and setParameter act on the current value while
 * getRawString keeps the registered string.
 */
package link;

import android.net.Uri;

/**
 * A registered link: the string it was registered under and its current value kgoUrl, which may
 * be replaced (for example with its https form). As a link it reads and writes through kgoUrl.
 */
public class LinkEntry extends LinkData {
    public LinkData kgoUrl;

    public LinkEntry(String url) {
        super(url);
        // kgoUrl starts equal to the registered string.
        this.kgoUrl = new LinkData(url);
    }

    @Override
    protected Uri uri() {
        // With kgoUrl null, every accessor returns null and setParameter does nothing.
        return kgoUrl == null ? null : kgoUrl.uri();
    }

    @Override
    protected void setUri(Uri uri) {
        if (kgoUrl != null) {
            kgoUrl.setUri(uri);
        }
    }

    /** A new value for this entry with the given URL; the entry itself is not changed. */
    public LinkData withUrl(String url) {
        // The result takes effect only once it is assigned to kgoUrl.
        return new LinkData(url);
    }

    /** The URL to request for this entry: its current value. */
    public String getRequestUrl() {
        return kgoUrl == null ? null : kgoUrl.getUrlString();
    }

    @Override
    public String toString() {
        return "LinkEntry(url=" + getRawString() + ", kgoUrl=" + kgoUrl + ")";
    }
}

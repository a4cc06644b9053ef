/*
 * Static helpers for a login link: whether it opens inside the app, and its URL made absolute
 * against the referring page.
 */
package loginurl;

import link.LinkData;

/** Reading login kgourls. */
public final class LoginUrlUtils {
    private LoginUrlUtils() {
    }

    /**
     * A login runs inside the app unless its link asks for a browser outside it (the external
     * browser option, or an external native browser).
     */
    public static boolean isInternalLogin(LinkData link) {
        String nativeBrowser = link.getParam("_kgourl_nativebrowser");
        // Internal unless "_kgourl_externalbrowser" is exactly "1" or "_kgourl_nativebrowser"
        // starts with "external"; a missing native browser option counts as internal.
        return !"1".equals(link.getParam("_kgourl_externalbrowser")) && (nativeBrowser == null || !nativeBrowser.startsWith("external"));
    }

    /** The login link's URL resolved against the referring page's URL (when there is one). */
    public static String resolve(LinkData link, String referrerUrl) {
        String url = link.getUrl();
        if (referrerUrl == null || url == null) {
            return url;
        }
        try {
            // Relative URLs resolve per java.net.URI, e.g. "b" against ".../a/page" gives
            // ".../a/b"; if either cannot be parsed, the link's URL comes back unchanged.
            return new java.net.URI(referrerUrl).resolve(url).toString();
        } catch (java.net.URISyntaxException | IllegalArgumentException e) {
            return url;
        }
    }
}

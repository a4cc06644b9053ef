/*
 * Keeps the base URL and app scheme in static fields shared across the process. create strips the
 * app scheme before resolving and returns only valid links, while fromUrl only resolves.
 */
package link;

import android.net.Uri;

/**
 * Makes links from strings. init gives the site's base URL (relative URLs are resolved against it)
 * and the app's own URL scheme; create refuses to work before init.
 */
public final class LinkDataFactory {
    public static final LinkDataFactory INSTANCE = new LinkDataFactory();

    public static String baseUrl;
    public static String urlScheme;

    private LinkDataFactory() {
    }

    public static void init(String baseUrl, String urlScheme) {
        LinkDataFactory.baseUrl = baseUrl;
        LinkDataFactory.urlScheme = urlScheme;
    }

    /** The absolute form of url: as it is when it has a scheme, else against baseUrl. Null when blank. */
    static String resolve(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        url = url.trim();
        // Without a base URL, a relative string is returned unresolved.
        if (Uri.parse(url).getScheme() != null || baseUrl == null) {
            return url;
        }
        try {
            // With a base ending in /a/, "b" gives /a/b and "/c" gives /c; a malformed base or url
            // gives null.
            return new java.net.URI(baseUrl).resolve(url).toString();
        } catch (java.net.URISyntaxException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A link for url, or null when it is blank or has no scheme even against the base URL. A URL of
     * the app's own scheme names a page of the server: urlScheme://site/page is its page site/page.
     */
    public static LinkData create(String url) {
        if (baseUrl == null || urlScheme == null) {
            throw new IllegalStateException("KgoUrlCreator.init() must be called before calling create()");
        }
        String resolved = resolve(url == null ? null : url.trim().replaceFirst("(?i)^" + java.util.regex.Pattern.quote(urlScheme) + ":/*", "/"));
        if (resolved == null) {
            return null;
        }
        LinkData link = new LinkData(resolved);
        return link.isValid() ? link : null;
    }

    public static LinkData fromUrl(String url) {
        // Needs no init and skips the validity check, so without a base a relative url stays
        // relative.
        String resolved = resolve(url);
        return resolved == null ? null : new LinkData(resolved);
    }
}

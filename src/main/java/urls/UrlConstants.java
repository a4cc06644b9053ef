/*
 * Holds the app's own URL scheme and the prefix a link starts with when it comes back under that
 * scheme.
 */
package urls;

/** URL prefixes the app recognises. */
public final class UrlConstants {
    /** The app's package scheme, which login callbacks come back under. */
    public static final String APP_PACKAGE_SCHEME = "com.dub.app.centralaz";

    /** Prefix of a login callback sent to the app package scheme. */
    public static final String APP_PACKAGE_SCHEME_URL_PREFIX = APP_PACKAGE_SCHEME + "://";

    private UrlConstants() {
    }
}

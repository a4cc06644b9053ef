/*
 * Form-encodes values as UTF-8 and joins a name and value into a query parameter.
 */
package url;

/** Building query parameters. */
public final class UrlUtils {
    private UrlUtils() {
    }

    public static String encode(String value) {
        try {
            // Form encoding turns "a b&c" into "a+b%26c".
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform.
            throw new IllegalStateException(e);
        }
    }

    /** The parameter as "name=value" (value already encoded). */
    public static String addParam(String name, String value) {
        return name + "=" + value;
    }
}

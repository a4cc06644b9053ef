/*
 * A static helper that wraps URLDecoder with UTF-8 and turns every failure into null.
 */
package codec;

/** Percent-decoding of URLs reported by the web view. */
public final class UrlCodec {
    private UrlCodec() {
    }

    /** The decoded URL, or null when there is none or it does not decode. */
    public static String decode(String url) {
        if (url == null) {
            return null;
        }
        try {
            // URLDecoder also turns '+' into a space. A bad escape such as "%zz" throws
            // IllegalArgumentException, which gives null here.
            return java.net.URLDecoder.decode(url, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
    }
}

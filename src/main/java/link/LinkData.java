/*
 * Wraps one parsed android Uri that every accessor reads through uri(), while rawString keeps the
 * original text. The parameters are recomputed from the current Uri on each call, so getParam,
 * getType, isKgoUrl and getOptions all see changes made by setParameter. LinkEntry overrides uri()
 * and setUri to redirect both to its kgoUrl. Equality and hash follow the current URL string, so
 * they change when a parameter is set.
 */
package link;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A link value: a URL string parsed into scheme, host, path and query parameters. The query
 * parameters named "_kgourl_..." and "_kgologin_..." are the link's options (type, navigation
 * parent, external browser, native browser, native app reference, login action, ...).
 * setParameter changes the link in place. A LinkEntry reads and writes through its current value,
 * so every accessor goes through uri().
 */
public class LinkData {
    private final String rawString;
    private Uri uri;

    public LinkData(String url) {
        this.rawString = url;
        // A null url leaves uri null: the accessors then return null, parameters is empty and
        // isValid is false.
        this.uri = url == null ? null : Uri.parse(url);
    }

    protected Uri uri() {
        return uri;
    }

    /** The string the link was made from, before any change. */
    public String getRawString() {
        return rawString;
    }

    public String getRawUrl() {
        return getRawString();
    }

    /** The link as it is now (with the parameters set since). */
    public String getUrlString() {
        Uri u = uri();
        return u == null ? null : u.toString();
    }

    public String getUrl() {
        return getUrlString();
    }

    /** A link used as an image (toolbar images) is the image's URL. */
    public String getImageUrl() {
        return getUrlString();
    }

    public Uri toUri() {
        return uri();
    }

    public String getScheme() {
        Uri u = uri();
        return u == null ? null : u.getScheme();
    }

    public String getHost() {
        Uri u = uri();
        return u == null ? null : u.getHost();
    }

    public String getPath() {
        Uri u = uri();
        return u == null ? null : u.getPath();
    }

    /** A link is valid when it parses with a scheme. */
    public boolean isValid() {
        // For example, "page" parses with no scheme and is invalid, while "mailto:x" is valid.
        String scheme = getScheme();
        return scheme != null && !scheme.isEmpty();
    }

    public boolean isWebUrl() {
        String scheme = getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * A kgourl is meant for the app itself: it uses the app's own URL scheme, or carries "_kgourl_"
     * or "_kgologin_" options.
     */
    public boolean isKgoUrl() {
        String scheme = getScheme();
        // equalsIgnoreCase with a null urlScheme is false, so before LinkDataFactory.init only the
        // package scheme and the option names can make a link a kgourl.
        if (scheme != null && (scheme.equalsIgnoreCase(LinkDataFactory.urlScheme) || scheme.equalsIgnoreCase(urls.UrlConstants.APP_PACKAGE_SCHEME))) {
            return true;
        }
        // Only the names count, so an option with an empty value still marks the link.
        for (String name : parameters().keySet()) {
            if (name.startsWith("_kgourl_") || name.startsWith("_kgologin_")) {
                return true;
            }
        }
        return false;
    }

    /** The "_kgourl_type" option ("internal", "external", "app", "plugin", ...). */
    public String getType() {
        return getParam("_kgourl_type");
    }

    /** Opened outside the app: type "external" or the external browser option set to "1". */
    public boolean isExternal() {
        // Only the exact value "1" counts; "true" does not.
        return "external".equals(getType()) || "1".equals(getParam("_kgourl_externalbrowser"));
    }

    /** A web link whose content a native plugin gives ("_kgourl_type=plugin"). */
    public boolean isPluginUrl() {
        // A plugin type on a link that is not http or https does not count.
        return isWebUrl() && "plugin".equals(getType());
    }

    /** The plugin URL in its native form: the same URL under the kgonative scheme. */
    public String getNativeUrlString() {
        Uri u = uri();
        // Only the scheme is swapped; the host, path and query are kept.
        return u == null ? null : u.buildUpon().scheme("kgonative").build().toString();
    }

    /** Query parameters in order, each name with its list of values. */
    public Map<String, List<String>> parameters() {
        LinkedHashMap<String, List<String>> map = new LinkedHashMap<>();
        Uri u = uri();
        // Opaque URIs such as mailto:x have no query here, so they give an empty map.
        if (u != null && u.isHierarchical()) {
            for (String name : u.getQueryParameterNames()) {
                // getQueryParameterNames lists each name once, and all of that name's values are
                // gathered under it in order.
                map.put(name, new ArrayList<>(u.getQueryParameters(name)));
            }
        }
        return map;
    }

    /** True when the link names a native browser to open it in (its _kgourl_nativebrowser parameter). */
    public boolean isNativeBrowserRequested() {
        // Presence is enough: even an empty or "0" value requests a native browser.
        return hasParam("_kgourl_nativebrowser");
    }

    public boolean hasParam(String name) {
        return parameters().containsKey(name);
    }

    /** The first value of the parameter, or null when it is absent. */
    public String getParam(String name) {
        List<String> values = parameters().get(name);
        // Only the first of repeated values is returned.
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String getParameter(String name) {
        return getParam(name);
    }

    public String getQueryParameter(String name) {
        return getParam(name);
    }

    /** The "_kgourl_" and "_kgologin_" options with their first values. */
    public JSONObject getOptions() {
        JSONObject options = new JSONObject();
        for (Map.Entry<String, List<String>> e : parameters().entrySet()) {
            if (e.getKey().startsWith("_kgourl_") || e.getKey().startsWith("_kgologin_")) {
                try {
                    options.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
                } catch (JSONException ignored) {
                    // keys are non-null strings
                }
            }
        }
        return options;
    }

    /** Sets the parameter to this one value, replacing any it had. */
    public void setParameter(String name, String value) {
        Uri u = uri();
        // An opaque or null link is left unchanged.
        if (u == null || !u.isHierarchical()) {
            return;
        }
        // The query is rebuilt: the other parameters are re-appended in order and this one goes
        // last. For ?a=1&b=2&a=3, setting a to 9 gives ?b=2&a=9.
        Uri.Builder builder = u.buildUpon().clearQuery();
        for (Map.Entry<String, List<String>> e : parameters().entrySet()) {
            if (!e.getKey().equals(name)) {
                for (String v : e.getValue()) {
                    builder.appendQueryParameter(e.getKey(), v);
                }
            }
        }
        builder.appendQueryParameter(name, value);
        // The change goes through setUri, so a LinkEntry changes its kgoUrl and not its own field.
        setUri(builder.build());
    }

    protected void setUri(Uri uri) {
        this.uri = uri;
    }

    /** The percent-decoded form of an encoded URL part. */
    public static String decode(String encoded) {
        // Percent-decodes with Uri.decode; a null input gives null.
        return encoded == null ? null : Uri.decode(encoded);
    }

    @Override
    public boolean equals(Object other) {
        // Compares the current strings, so a LinkEntry equals a plain LinkData that holds the same
        // URL.
        return other instanceof LinkData && java.util.Objects.equals(getUrlString(), ((LinkData) other).getUrlString());
    }

    @Override
    public int hashCode() {
        // Matches equals, and changes whenever setParameter changes the URL.
        return java.util.Objects.hashCode(getUrlString());
    }

    @Override
    public String toString() {
        return "LinkData(url=" + getUrlString() + ")";
    }
}

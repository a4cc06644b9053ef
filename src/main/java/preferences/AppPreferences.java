/*
 * Static access to the app's SharedPreferences through the application context: a global file, a
 * private file per site named "site_preferences_" plus its id, and the current site's file chosen
 * by currentSiteId. addSiteId keeps a JSON object of known site ids in the global file.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import welbemex.kurogo.application.KurogoApplication;

/**
 * The app's stored preferences: the global ones, one file per site, and the current site's. The
 * ids of the known sites are kept as a JSON object under "SiteIdsList" in the global file.
 */
public final class AppPreferences {
    /** The site whose preferences getSitePreferences gives; null before a site is chosen. */
    public static volatile String currentSiteId;
    /**
     * Copy of the JSON last written by addSiteId; null until it runs in this process.
     */
    public static String siteIdsJson;
    /** The app URL the last content message named; stored under "LastAppUrl". */
    public static String lastAppUrl;

    private AppPreferences() {
    }

    private static Context context() {
        return KurogoApplication.instance.getApplicationContext();
    }

    public static SharedPreferences getGlobalPreferences() {
        return context().getSharedPreferences("global_preferences", Context.MODE_PRIVATE);
    }

    /** The current site's preferences, or null before a site is chosen. */
    public static SharedPreferences getSitePreferences() {
        // Read once into a local, so the null check and the lookup see the same id even if the
        // volatile field changes meanwhile.
        String siteId = currentSiteId;
        return siteId == null ? null : getPreferencesForSite(siteId);
    }

    public static SharedPreferences getPreferencesForSite(String siteId) {
        return context().getSharedPreferences("site_preferences_" + siteId, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return getGlobalPreferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getGlobalPreferences().edit().putString(key, value).apply();
    }

    /** Records siteId in the site list, so a reset finds its preferences. */
    public static void addSiteId(String siteId) {
        try {
            // Read-modify-write starting from "{}" when nothing is stored; an id already present
            // stays a single key, e.g. adding "a" twice keeps {"a":true}.
            JSONObject sites = new JSONObject(getString("SiteIdsList", "{}"));
            sites.put(siteId, true);
            siteIdsJson = sites.toString();
            putString("SiteIdsList", siteIdsJson);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

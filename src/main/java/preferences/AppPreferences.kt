package preferences

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import welbemex.kurogo.application.KurogoApplication
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's stored preferences: the global ones, one file per site, and the current site's. The
 * ids of the known sites are kept as a JSON object under "SiteIdsList" in the global file.
 */
object AppPreferences {
    /** The site whose preferences getSitePreferences gives; null before a site is chosen. */
    @JvmStatic
    @Volatile
    var currentSiteId: String? = null

    @JvmStatic
    var siteIdsJson: String? = null

    private val context: Context get() = KurogoApplication.instance!!.applicationContext

    @JvmStatic
    fun getGlobalPreferences(): SharedPreferences = context.getSharedPreferences("global_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun getSitePreferences(): SharedPreferences? = currentSiteId?.let { getPreferencesForSite(it) }

    @JvmStatic
    fun getPreferencesForSite(siteId: String): SharedPreferences? =
        context.getSharedPreferences("site_preferences_$siteId", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String, defaultValue: String?): String? = getGlobalPreferences().getString(key, defaultValue)

    @JvmStatic
    fun putString(key: String, value: String?) {
        getGlobalPreferences().edit().putString(key, value).apply()
    }

    /** Records [siteId] in the site list, so a reset finds its preferences. */
    @JvmStatic
    fun addSiteId(siteId: String) {
        val sites = org.json.JSONObject(getString("SiteIdsList", null) ?: "{}")
        sites.put(siteId, true)
        siteIdsJson = sites.toString()
        putString("SiteIdsList", siteIdsJson)
    }
}

/** Calls [onDone] once [counter] has been counted down to zero. */
class CountDownCallback(private val counter: AtomicInteger, private val onDone: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (counter.decrementAndGet() == 0) onDone()
    }
}

/** Follows the current site: its preferences become the site preferences, and the API reloads on a change. */
class PreferencesSync(currentSiteId: MutableStateFlow<String?>, reload: () -> Unit) {
    init {
        val scope = GlobalScope
        currentSiteId.onEach { siteId ->
            AppPreferences.currentSiteId = siteId
            siteId?.let { AppPreferences.addSiteId(it) }
        }.launchIn(scope)
        currentSiteId.drop(1).onEach { reload() }.launchIn(scope)
    }
}

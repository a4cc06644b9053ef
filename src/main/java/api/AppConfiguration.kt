/*
 * Looks up string settings in two layers: the app-private "app_configuration" preferences first,
 * then the application's manifest meta-data. edit writes only to the preferences, so removing a
 * key there brings the manifest value back. from reads the meta-data once, while preferences are
 * read again on every lookup.
 */
package api

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * Settings from the manifest's meta-data, each of which a preference of the same key overrides.
 */
class AppConfiguration(private val metaData: Bundle?, private val preferences: SharedPreferences) {
    /** Changes the stored settings (they win over the manifest's). */
    fun edit(): SharedPreferences.Editor = preferences.edit()

    /**
     * A stored value wins even when it is empty; only an absent key falls back. Example: with no
     * apiBaseUrl preference and a meta-data entry, the meta-data value is returned.
     */
    fun getString(key: String): String? = preferences.getString(key, null) ?: metaData?.getString(key)

    /** The content server's API address, or null to use the built-in one. */
    val apiBaseUrl: String? get() = getString(API_BASE_URL)

    companion object {
        const val API_BASE_URL = "apiBaseUrl"

        @JvmStatic
        fun from(context: Context): AppConfiguration {
            // Without GET_META_DATA, metaData comes back null. It can still be null when the
            // manifest has none, and getString handles that case.
            val metaData = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            return AppConfiguration(metaData, context.getSharedPreferences("app_configuration", Context.MODE_PRIVATE))
        }
    }
}

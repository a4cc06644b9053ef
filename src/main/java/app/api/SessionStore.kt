/*
 * Keeps session API responses in preferences and converts them through ApiResponse's stored form
 * in both directions. get falls back to a default that is computed only on a miss. A null set
 * removes the key.
 */
package app.api

/** The stored API responses of the session, kept in the preferences of [store]. */
class SessionStore(private val store: PreferenceStore) {
    /** The response stored under [key], else [default]. */
    fun get(key: String, default: () -> ApiResponse?): ApiResponse? =
        store.getDeserialized(key) { ApiResponse.fromStored(it) } ?: default()

    /** Stores [value]; null removes what was stored. */
    fun set(key: String, value: ApiResponse?) {
        if (value == null) {
            // apply() changes the in-memory preferences at once and writes them to disk in the
            // background.
            store.sharedPreferencesProvider.invoke().edit().remove(key).apply()
        } else {
            store.putSerialized(key, value) { ApiResponse.toStored(it) }
        }
    }
}

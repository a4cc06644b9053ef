/*
 * Generates a random key and keeps it Base64-encoded in a private preferences file under one fixed
 * alias. Reading, replacing and deleting the key all go through KeyStoreAccess.
 */
package keys

import android.content.Context
import android.util.Base64
import java.security.SecureRandom

/** Where the app's keys are kept: a private preferences file. */
class KeyStoreAccess(context: Context) {
    private val preferences = context.getSharedPreferences("app_keys", Context.MODE_PRIVATE)

    fun read(alias: String): String? = preferences.getString(alias, null)

    fun write(alias: String, key: String?) {
        // A null key removes the entry, so read then returns null. apply updates memory at once
        // and writes to disk later.
        preferences.edit().putString(alias, key).apply()
    }
}

/** Makes and keeps the key the login session and the app lock are sealed with. */
class KeyManager(private val keyStoreAccess: KeyStoreAccess) {
    /** The current key, or null before the first one is made. */
    val currentKey: String? get() = keyStoreAccess.read(ALIAS)

    /** Replaces the key with a new random one. */
    fun generateNewKey() {
        val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
        // The 32 bytes encode to a 44-character string.
        keyStoreAccess.write(ALIAS, Base64.encodeToString(bytes, Base64.NO_WRAP))
    }

    fun deleteKey() = keyStoreAccess.write(ALIAS, null)

    companion object {
        const val ALIAS = "session_key"
    }
}

/*
 * Queues site requests on a shared flow and reads the stored current site from the global
 * preferences; a separate flow carries site changes.
 */
package site

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import preferences.AppPreferences

/**
 * The site requests waiting to be sent: fetch queues one, and the API side collects [requests]
 * and sends them. The latest request is replayed to a collector that comes later.
 */
class SiteRequestRepository {
    /**
     * One replayed slot plus sixteen buffered ones: emit suspends only when a slow collector
     * leaves all seventeen unread, and with no collector only the latest request is kept.
     */
    private val pending = MutableSharedFlow<SiteRequest>(replay = 1, extraBufferCapacity = 16)
    val requests: SharedFlow<SiteRequest> = pending.asSharedFlow()

    suspend fun fetch(request: SiteRequest) {
        // When the buffer is full, this suspends rather than dropping the request.
        pending.emit(request)
    }

    /** Where the current site's URLs are kept: "KurogoURL" and "launch_url". */
    @JvmField
    val preferences: SharedPreferences = AppPreferences.getGlobalPreferences()

    /** The site the app is on: its stored URL, null when none is stored. */
    fun getSite(): String? = preferences.getString("KurogoURL", null)

    /** Told of each change of site; the latest change is kept for a later collector. */
    @JvmField
    val siteChangeFlow = MutableSharedFlow<SiteChangeEvent>(replay = 1)
}

/** A change from [oldSite] to [newSite]. */
data class SiteChangeEvent(val oldSite: String?, val newSite: String?)

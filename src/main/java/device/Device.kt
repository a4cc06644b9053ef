/*
 * Builds the device headers and installation id that go with API requests.
 * DeviceHeadersInterceptor copies a freshly built DeviceHeaders into a request's header map and
 * then adds the DeviceStore's id. DeviceHeaders.create includes the push token only after
 * DeviceMetadataRepository.refresh has stored a non-null one. DeviceStoreImpl keeps the id in the
 * shared DeviceIdentity field.
 */
package device

import android.content.Context
import android.os.Build
import android.os.Bundle
import app.device.DeviceIdentity
import java.util.UUID

/** Where the server's id for this installation is kept. */
interface DeviceStore {
    var deviceId: String
}

/**
 * Keeps the id in DeviceIdentity, which every API request sends back. Before the server named
 * one, the installation names itself with a random id.
 */
class DeviceStoreImpl : DeviceStore {
    /**
     * Reading never returns an empty id. The first read while DeviceIdentity.deviceId is empty
     * stores a new UUID there, and every later read returns that same value until a setter call
     * replaces it.
     */
    override var deviceId: String
        get() = DeviceIdentity.deviceId.ifEmpty { UUID.randomUUID().toString().also { DeviceIdentity.deviceId = it } }
        set(value) {
            DeviceIdentity.deviceId = value
        }
}

/** The one DeviceStore of the process. */
object DeviceStoreHolder {
    @JvmField
    val lock = Any()

    @JvmField
    var instance: DeviceStore? = null
}

/** What the app tells the server about the device; refreshed when the current activity changes. */
class DeviceMetadataRepository(
    private val tokenProvider: suspend () -> String?,
    private val metaData: Bundle?,
) {
    @Volatile
    var pushToken: String? = null
        private set

    @Volatile
    var refreshCount = 0
        private set

    val appName: String? get() = metaData?.getString("appName")

    suspend fun refresh() {
        // A null token clears the stored one, so the push-token header is then left out.
        pushToken = tokenProvider()
        refreshCount++
    }
}

/** The device headers of one request. */
class DeviceHeaders(val headers: Map<String, String>) {
    companion object {
        @JvmStatic
        fun create(context: Context, repository: DeviceMetadataRepository): DeviceHeaders {
            val headers = LinkedHashMap<String, String>()
            headers["X-Kurogo-Platform"] = "android"
            headers["X-Kurogo-OS-Version"] = Build.VERSION.RELEASE ?: ""
            headers["X-Kurogo-Device-Model"] = "${Build.MANUFACTURER} ${Build.MODEL}"
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            headers["X-Kurogo-App-Version"] = info.versionName ?: ""
            headers["X-Kurogo-Package"] = context.packageName
            repository.pushToken?.let { headers["X-Kurogo-Push-Token"] = it }
            return DeviceHeaders(headers)
        }
    }
}

/** Adds the device headers and the stored device id to a request's headers. */
class DeviceHeadersInterceptor(
    private val headersProvider: () -> DeviceHeaders,
    private val deviceStore: DeviceStore,
) : (MutableMap<String, String>) -> Unit {
    override fun invoke(headers: MutableMap<String, String>) {
        headers.putAll(headersProvider().headers)
        // The id is written after putAll, so it replaces any same-named header from the provider;
        // an empty id adds nothing.
        deviceStore.deviceId.takeIf { it.isNotEmpty() }?.let { headers[DeviceIdentity.HEADER] = it }
    }
}

/*
 * Holds one process-wide id. @Volatile makes a value written on one thread visible to requests
 * made on other threads.
 */
package app.device

/**
 * The id the content server knows this installation by. Empty until the server assigns one in the
 * X-Kurogo-Device response header; every request sends it back in the same header.
 */
object DeviceIdentity {
    const val HEADER = "X-Kurogo-Device"

    @JvmStatic
    @Volatile
    var deviceId: String = ""
}

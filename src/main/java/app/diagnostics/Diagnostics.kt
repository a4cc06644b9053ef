/*
 * Carries device details and login events to analytics. Both DeviceInformation fields may be null,
 * and a lambda can implement Logger.
 */
package app.diagnostics

/** What the analytics log is told about the device; [flag] marks a device that shares its usage. */
data class DeviceInformation(val deviceId: String?, val flag: Boolean?)

/** The analytics log of login events; [shared] passes the device's [DeviceInformation.flag]. */
fun interface Logger {
    fun log(event: Any, shared: Boolean)
}

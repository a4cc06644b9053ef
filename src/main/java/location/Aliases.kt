/*
 * Three location names alias app.location types; LocationProviderLocationRepository names
 * LocationSession.
 */
package location

/** The names the composition root uses for classes that live under their canonical names. */
typealias LocationProvider = app.location.LocationProvider
typealias LocationProviderLocationRepository = app.location.LocationSession
typealias LocationRequestConfig = app.location.LocationSettings

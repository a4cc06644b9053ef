package app.connectivity

/** The network status under the name the connectivity mappers use. */
typealias ConnectionState = app.network.NetworkStatus

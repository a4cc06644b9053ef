package network

/** The names the composition root uses for classes that live under their canonical names. */
typealias NetworkStatus = app.network.NetworkStatus

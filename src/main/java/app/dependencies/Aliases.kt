package app.dependencies

/** The names the composition root's satellites use for classes that live under their canonical names. */
typealias ConnectivityCheck = app.network.NetworkStatus
typealias ActivityClickListener = DialogClickListener

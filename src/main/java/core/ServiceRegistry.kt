/*
 * Keeps one process-wide HashSet of connections as a plain field, so each connection is held at
 * most once.
 */
package core

import services.AppServiceConnection

/** The app's service connections that have been bound; each told when an activity starts. */
object ServiceRegistry {
    @JvmField
    val connections = HashSet<AppServiceConnection>()
}

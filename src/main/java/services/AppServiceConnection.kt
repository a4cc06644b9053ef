/*
 * Keeps the service object from a bound connection and adds the connection to the shared registry
 * on connect.
 */
package services

import android.app.Service
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import core.ServiceRegistry

/** A connection to an [AppService]; registered once bound, holding null while disconnected. */
open class AppServiceConnection : ServiceConnection {
    @JvmField
    var service: Service? = null

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // A binder that is not this app's LocalBinder leaves service null, yet the connection is
        // still registered.
        service = (binder as? AppService.LocalBinder)?.service
        ServiceRegistry.connections.add(this)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }
}

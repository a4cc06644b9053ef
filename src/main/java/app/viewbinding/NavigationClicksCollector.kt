/*
 * Turns toolbar navigation-icon clicks into Unit values on a producer channel, such as
 * callbackFlow's, and suspends until that channel closes, when NavigationClickCleanup clears the
 * listener.
 */
package app.viewbinding

import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

public class NavigationClicksCollector {
    private val toolbar: Toolbar

    public constructor(toolbar: Toolbar) {
        this.toolbar = toolbar
    }

    // Emits a Unit for every navigation icon click until the channel is closed
    public suspend fun ProducerScope<Unit>.collectNavigationClicks() {
        toolbar.setNavigationOnClickListener { trySend(Unit) }
        // Suspending here keeps the listener installed; callbackFlow fails if its block returns
        // without awaiting close.
        awaitClose(NavigationClickCleanup(toolbar))
    }

    public class NavigationClickCleanup(toolbar: Toolbar) : () -> Unit {
        public val toolbar: Toolbar = toolbar

        override fun invoke() {
            toolbar.setNavigationOnClickListener(null)
        }
    }
}

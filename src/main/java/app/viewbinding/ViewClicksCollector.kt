package app.viewbinding

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

public class ViewClicksCollector {
    private val view: View

    public constructor(view: View) {
        this.view = view
    }

    // Emits a Unit for every click until the channel is closed
    public suspend fun ProducerScope<Unit>.collectClicks() {
        // Replaces any listener already on the view. A send that fails because the channel is full
        // or closed is ignored.
        view.setOnClickListener { trySend(Unit) }
        awaitClose(ViewClickCleanup(view))
    }

    public class ViewClickCleanup(view: View) : () -> Unit {
        public val view: View = view

        override fun invoke() {
            view.setOnClickListener(null)
        }
    }
}

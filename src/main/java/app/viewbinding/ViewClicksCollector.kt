package app.viewbinding

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

public class ViewClicksCollector : suspend (ProducerScope<Unit>) -> Unit {
    private val view: View

    public constructor(view: View) {
        this.view = view
    }

    // The form Java callers pass to callbackFlow: the continuation is unused, as in a
    // suspend lambda's constructor.
    public constructor(view: View, completion: Continuation<*>?) : this(view)

    override suspend fun invoke(scope: ProducerScope<Unit>) = scope.collectClicks()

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

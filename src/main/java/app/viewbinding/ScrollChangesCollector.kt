package app.viewbinding

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

public class ScrollChangesCollector : suspend (ProducerScope<ScrollPosition>) -> Unit {
    private val view: View

    public constructor(view: View) {
        this.view = view
    }

    // The form Java callers pass to callbackFlow: sends the view's scroll offset on every change.
    public constructor(view: View, completion: Continuation<*>?) : this(view)

    override suspend fun invoke(scope: ProducerScope<ScrollPosition>) {
        view.setOnScrollChangeListener { _, _, scrollY, _, _ -> scope.trySend(ScrollPosition(scrollY)) }
        scope.awaitClose(ScrollChangeCleanup(view))
    }

    // Emits a Unit for every scroll change until the channel is closed
    public suspend fun ProducerScope<Unit>.collectScrollChanges() {
        // setOnScrollChangeListener needs API 23. The scroll positions are thrown away, so only
        // the fact of a change is sent.
        view.setOnScrollChangeListener { _, _, _, _, _ -> trySend(Unit) }
        awaitClose(ScrollChangeCleanup(view))
    }

    public class ScrollChangeCleanup(view: View) : () -> Unit {
        public val view: View = view

        override fun invoke() {
            view.setOnScrollChangeListener(null)
        }
    }
}

package activity

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SoftKeyboardVisibleCoroutine(private val view: View) {
    /**
     * The layout listener stays registered until the producer's channel closes or its collector is
     * cancelled.
     */
    suspend fun run(flowCollector: ProducerScope<Boolean>) {
        val listener = ViewLayoutListener(flowCollector, view)
        val views = view.viewTreeObserver
        views.addOnGlobalLayoutListener(listener)
        // Keep the listener registered until the flow is closed.
        flowCollector.awaitClose { ListenerRemover(view, listener).invoke() }
    }
}

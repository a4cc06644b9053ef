/*
 * Emits keyboard visibility into a producer flow from a global layout listener, and removes that
 * listener when the flow is closed.
 */
package activity

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SoftKeyboardVisibleCoroutine(private val view: View) {
    suspend fun run(producer: ProducerScope<Boolean>) {
        val listener = ViewLayoutListener(producer, view)
        val observer = view.viewTreeObserver
        observer.addOnGlobalLayoutListener(listener)
        // Keep the listener registered until the flow is closed.
        producer.awaitClose { ListenerRemover(view, listener).invoke() }
    }
}

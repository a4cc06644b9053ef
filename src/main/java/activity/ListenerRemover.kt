/*
 * Unregisters one global layout listener from the view's current tree observer when invoked, for
 * use as a cleanup callback.
 */
package activity

import android.view.View
import android.view.ViewTreeObserver

class ListenerRemover(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener,
) : () -> Unit {
    override fun invoke() {
        val observer = view.viewTreeObserver
        observer.removeOnGlobalLayoutListener(listener)
    }
}

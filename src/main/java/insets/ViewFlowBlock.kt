/*
 * Bridges a view's window-insets listener into a flow. The listener sends the system-bar insets of
 * each pass, and the block then suspends until the collector stops, which removes the listener.
 * The listener is set before the pass is requested, so that pass reaches it.
 */
package insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The callbackFlow block that sends a view's system-bar insets each time they are applied to it.
 * Java passes it to callbackFlow as `new ViewFlowBlock(view, null)`.
 */
class ViewFlowBlock(private val view: View) : suspend (ProducerScope<Insets>) -> Unit {

    /**
     * The completion is ignored; this constructor exists only for the Java call.
     */
    constructor(view: View, completion: Continuation<*>?) : this(view)

    override suspend fun invoke(scope: ProducerScope<Insets>) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            scope.trySend(windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()))
            windowInsets
        }
        // Ask for a pass now, so a view that is already attached sends its current insets.
        ViewCompat.requestApplyInsets(view)
        scope.awaitClose { ViewCompat.setOnApplyWindowInsetsListener(view, null) }
    }
}

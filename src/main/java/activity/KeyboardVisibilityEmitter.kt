/*
 * Reports whether the soft keyboard is showing by reading the view's root window insets and
 * sending the result into a producer channel; run as a coroutine block, invoke simply calls emit.
 */
package activity

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class KeyboardVisibilityEmitter(
    private val producer: kotlinx.coroutines.channels.ProducerScope<Boolean>,
    private val view: View,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    // The form Java passes to launch: the continuation is unused.
    constructor(producer: kotlinx.coroutines.channels.ProducerScope<Boolean>, view: View, completion: kotlin.coroutines.Continuation<*>?) : this(producer, view)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = emit()

    suspend fun emit() {
        val insets = ViewCompat.getRootWindowInsets(view)
        // Null insets, as when the view is not attached, count as hidden.
        val visible = insets?.isVisible(WindowInsetsCompat.Type.ime()) == true
        producer.send(visible)
    }
}

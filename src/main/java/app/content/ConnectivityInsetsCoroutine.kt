/*
 * Coroutine body that applies each Insets value it receives to the connectivity message binding
 * through applyBottomInset.
 */
package app.content

import androidx.core.graphics.Insets
import app.databinding.ConnectivityMessageBinding
import kotlin.coroutines.Continuation

/** Adds each bottom inset the connectivity message's root gets to its bottom margin. */
class ConnectivityInsetsCoroutine(private val binding: ConnectivityMessageBinding) : suspend (Insets) -> Unit {

    /**
     * Accepts the (binding, continuation) shape and delegates to the primary constructor.
     */
    constructor(binding: ConnectivityMessageBinding, completion: Continuation<*>?) : this(binding)

    override suspend fun invoke(insets: Insets) = binding.applyBottomInset(insets)
}

package app.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

public fun ViewGroup.inflateBinding(
    inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding,
    attachToRoot: Boolean = true,
    clear: Boolean = true,
): ViewBinding {
    // Existing children are only removed when the new binding is attached to this group
    if (attachToRoot && clear) {
        removeAllViews()
    }
    // Inflating from this group's context applies its theme.
    val inflater = LayoutInflater.from(context)
    // Passing this as the parent lets layout params resolve even when the view is not attached.
    return inflate(inflater, this, attachToRoot)
}

public fun <T> Flow<T>.collectFlowIn(coroutineScope: CoroutineScope, action: suspend (T) -> Unit) {
    // Runs action for each value in order, so a slow action delays later values.
    onEach(action).launchIn(coroutineScope)
}

public fun <T> LiveData<T>.observeLifecycleFlow(coroutineScope: CoroutineScope, action: suspend (T) -> Unit) {
    asFlow().launchCollectLatest(coroutineScope, action)
}

public fun <T> Flow<T>.launchCollectLatest(coroutineScope: CoroutineScope, action: suspend (T) -> Unit) {
    coroutineScope.launch {
        this@launchCollectLatest.collectLatest(action)
    }
}

public fun <T : Any> LiveData<T?>.observeLatestLifecycle(coroutineScope: CoroutineScope, action: suspend (T) -> Unit) {
    // Nulls are dropped before collectLatest, so a null never cancels an action that is still
    // running.
    asFlow().filterNotNull().launchCollectLatest(coroutineScope, action)
}

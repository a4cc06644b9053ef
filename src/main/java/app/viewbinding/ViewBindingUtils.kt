package app.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

public fun <T : ViewBinding> ViewGroup.inflateBinding(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> T,
    attachToRoot: Boolean = true,
    clear: Boolean = true,
): T {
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

// The same inflation called with the group as the first argument.
public fun <T : ViewBinding> inflateBinding(group: ViewGroup, inflate: (LayoutInflater, ViewGroup?, Boolean) -> T): T =
    group.inflateBinding<T>(inflate, true, true)

// The Java form of the inflation with its default arguments (mask names them): attached to the
// group, which is cleared first.
public fun <T : ViewBinding> inflateBinding(group: ViewGroup, inflate: (LayoutInflater, ViewGroup?, Boolean) -> T, mask: Int): T =
    group.inflateBinding<T>(inflate)

// collectLatestIn(source, scope, action): each new value cancels the action still running for
// the previous one.
public fun <T> collectLatestIn(source: Flow<T>, coroutineScope: CoroutineScope, action: suspend (T) -> Unit) =
    source.launchCollectLatest(coroutineScope, action)

public fun <T> collectLatestIn(source: LiveData<T>, coroutineScope: CoroutineScope, action: suspend (T) -> Unit) =
    source.observeLifecycleFlow(coroutineScope, action)

// Clicks on the toolbar's navigation icon, as a flow.
public fun Toolbar.navigationClicks(): Flow<Unit> = callbackFlow {
    with(NavigationClicksCollector(this@navigationClicks)) { collectNavigationClicks() }
}

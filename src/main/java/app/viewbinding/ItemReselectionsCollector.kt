package app.viewbinding

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

public class ItemReselectionsCollector : suspend (ProducerScope<MenuItem>) -> Unit {
    private val navigationView: NavigationBarView

    public constructor(navigationView: NavigationBarView) {
        this.navigationView = navigationView
    }

    // The form Java callers pass to callbackFlow: the continuation is unused, as in a
    // suspend lambda's constructor.
    public constructor(navigationView: NavigationBarView, completion: Continuation<*>?) : this(navigationView)

    override suspend fun invoke(scope: ProducerScope<MenuItem>) = scope.collectItemReselections()

    // Emits every reselected item until the channel is closed
    public suspend fun ProducerScope<MenuItem>.collectItemReselections() {
        // trySend never suspends inside the callback, and a failed send just drops that item.
        navigationView.setOnItemReselectedListener { item -> trySend(item) }
        awaitClose(ItemReselectionCleanup(navigationView))
    }

    public class ItemReselectionCleanup(navigationView: NavigationBarView) : () -> Unit {
        public val navigationView: NavigationBarView = navigationView

        override fun invoke() {
            // Once this is cleared, reselecting an item goes to the item-selected listener again.
            navigationView.setOnItemReselectedListener(null)
        }
    }
}

package app.viewbinding

import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

public class ItemReselectionsCollector {
    private val navigationView: NavigationBarView

    public constructor(navigationView: NavigationBarView) {
        this.navigationView = navigationView
    }

    // Emits the id of every reselected item until the channel is closed
    public suspend fun ProducerScope<Int>.collectItemReselections() {
        // trySend never suspends inside the callback, and a failed send just drops that id.
        navigationView.setOnItemReselectedListener { item -> trySend(item.itemId) }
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

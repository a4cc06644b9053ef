package app.viewbinding

import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

public class ItemSelectionsCollector {
    private val navigationView: NavigationBarView

    public constructor(navigationView: NavigationBarView) {
        this.navigationView = navigationView
    }

    // Emits the id of every selected item until the channel is closed
    public suspend fun ProducerScope<Int>.collectItemSelections() {
        navigationView.setOnItemSelectedListener { item ->
            trySend(item.itemId)
            // Returning true shows the tapped item as selected. False would keep the previous
            // selection.
            true
        }
        awaitClose(ItemSelectionCleanup(navigationView))
    }

    public class ItemSelectionCleanup(navigationView: NavigationBarView) : () -> Unit {
        public val navigationView: NavigationBarView = navigationView

        override fun invoke() {
            // This also removes any selection listener set elsewhere after this one.
            navigationView.setOnItemSelectedListener(null)
        }
    }
}

package app.viewbinding

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

public class ItemSelectionsCollector : suspend (ProducerScope<MenuItem>) -> Unit {
    private val navigationView: NavigationBarView

    public constructor(navigationView: NavigationBarView) {
        this.navigationView = navigationView
    }

    // The form Java callers pass to callbackFlow: the continuation is unused, as in a
    // suspend lambda's constructor.
    public constructor(navigationView: NavigationBarView, completion: Continuation<*>?) : this(navigationView)

    override suspend fun invoke(scope: ProducerScope<MenuItem>) = scope.collectItemSelections()

    // Emits every selected item until the channel is closed
    public suspend fun ProducerScope<MenuItem>.collectItemSelections() {
        navigationView.setOnItemSelectedListener { item ->
            trySend(item)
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

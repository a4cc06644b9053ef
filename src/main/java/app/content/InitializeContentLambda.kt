package app.content

import c.c0_2
import ca.k0_2
import fa.l0_2
import kotlinx.coroutines.CoroutineScope

internal class InitializeContentLambda(private val initializer: ContentInitializer) {

    /**
     * Collects the active tab of the content tab bottom navigation view model.
     *
     * Each collected item is handed to [InitializeCollectLambda].
     *
     * @see InitializeCollectLambda
     */
    suspend operator fun CoroutineScope.invoke() {
        val activeTabSource = k0_2.a(initializer.contentTabBottomNavigationViewModel.activeTab)
        val activeTabSourceNoEmpty = c0_2.j(activeTabSource, 0)
        val activeTabFlow = l0_2(activeTabSourceNoEmpty)
        // One collector instance, bound to this initializer, handles every active tab item and
        // reads the current web view state as each item arrives.
        val activeTabCollectLambda = InitializeCollectLambda(initializer)
        c0_2.p(activeTabFlow, activeTabCollectLambda)
    }
}

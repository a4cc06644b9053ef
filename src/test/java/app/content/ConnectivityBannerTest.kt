/*
 * Binds a ConnectivityMessageViewModel through the binder that the Koin ViewBinderRegistry holds
 * for its class. It then drives the view model with a replaying network flow. Each step is
 * followed by screen.idle(), so the bound observers have run before the asserts. The test records
 * the isConnected values, counts the refreshRequests emissions and checks the busy box's
 * visibility along the way.
 */
package app.content

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.lifecycle.ViewModel
import app.binding.ScreenFixture
import app.databinding.ConnectivityMessageBinding
import app.network.NetworkStatus
import app.resources.ResourceProvider
import app.viewbinding.ViewBinderRegistry
import app.viewbinding.ViewBinder
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectivityBannerTest {
    @Test
    fun bannerFollowsTheNetworkShowsItsMessageAndBusyStateAndRefreshesOnTapOnceOnline() = ScreenFixture().use { screen ->
        val network = MutableSharedFlow<NetworkStatus>(replay = 1)
        val viewModel = ConnectivityMessageViewModel(network, ResourceProvider(screen.activity.resources), screen.scope)
        val binding = ConnectivityMessageBinding.inflate(screen.activity.layoutInflater)
        val factories = GlobalContext.get().get<ViewBinderRegistry>().binders
        @Suppress("UNCHECKED_CAST")
        (factories.getValue(ConnectivityMessageViewModel::class.java)() as ViewBinder<ViewBinding, ViewModel>).bind(screen.scope, binding, viewModel)
        screen.show(binding.root)
        val states = mutableListOf<Boolean>()
        viewModel.isConnected.observeForever { states += it }
        val refreshes = mutableListOf<Unit>()
        // UNDISPATCHED runs the collector up to its first suspension at once, so it is already
        // collecting before the first click.
        screen.scope.launch(start = CoroutineStart.UNDISPATCHED) { viewModel.refreshRequests.collect { refreshes += Unit } }

        assertEquals(screen.activity.getString(com.dub.app.centralaz.R.string.showing_offline_content), binding.offlineMessage.text.toString())
        assertEquals(View.GONE, binding.busyBox.visibility)
        // nothing is reported before the first connection
        network.tryEmit(NetworkStatus.Loading); screen.idle()
        network.tryEmit(NetworkStatus.Connected); screen.idle()
        network.tryEmit(NetworkStatus.Loading); screen.idle()
        // Loading before any connection adds nothing, Connected adds true and the later Loading
        // adds false, giving [true, false].
        assertEquals(listOf(true, false), states)

        // offline: a tap does not refresh; the busy box follows the offline state
        binding.root.performClick(); screen.idle()
        assertEquals(0, refreshes.size)
        viewModel.offlineState.value = true; screen.idle()
        assertEquals(View.VISIBLE, binding.busyBox.visibility)

        network.tryEmit(NetworkStatus.Connected); screen.idle()
        binding.root.performClick(); screen.idle()
        // The second Connected appends true. Of the two clicks, only the one made while connected
        // is counted as a refresh.
        assertEquals(listOf(true, false, true), states)
        assertEquals(1, refreshes.size)
    }
}

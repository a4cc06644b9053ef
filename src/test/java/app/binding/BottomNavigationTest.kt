/*
 * Drives the bottom navigation bar end to end under Robolectric. A BottomNavigationViewModel is
 * built from a fixed site theme and a keyboard flag, and BottomNavigationBindJob binds it into an
 * inflated screen. The test then changes the model and the bar view and checks that each side
 * follows the other. Items, colours and badges flow from the model's LiveData and the theme flow
 * into the bar, while selection flows back from the bar into selectedItemId. Every change is
 * followed by fixture.idle() so that posted main-looper work runs before the asserts.
 */
package app.binding

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.databinding.BottomNavBinding
import app.databinding.ScreenViewModelBinding
import app.dependencies.BottomNavigationFlow
import app.menu.MenuItemModel
import app.theme.BrowserControlsTheme
import app.theme.ItemColors
import app.theme.NavMenuTheme
import app.theme.NavbarTheme
import app.theme.SiteTheme
import app.theme.ThemeBorder
import bottomnavigation.BottomNavigationViewModel
import bottomnavigation.ContentTabSource
import com.dub.app.centralaz.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomNavigationTest {
    private val fixture = ScreenFixture()

    @After
    fun tearDown() = fixture.close()

    @Test
    fun bottomBarShowsItemsSelectsReselectsBadgesAndHides() {
        // The six colours are passed in order. The asserts below show the first becoming the bar
        // background, the third the checked icon tint and the fourth the unchecked tint.
        val tabBar = ItemColors(0xFFF0F0F0.toInt(), 0xFFCCCCCC.toInt(), 0xFF0000AA.toInt(), 0xFF888888.toInt(), 0xFFDD0000.toInt(), 0xFFFFFFFF.toInt())
        val navMenu = NavMenuTheme(ColorDrawable(0), ThemeBorder(0, 0, 0, 0), 0, 0, 0, 0, 0, 0, 0, 16f, 12f, 0, 0, 16)
        val site = SiteTheme(0, 16, NavbarTheme(0, 0, 0, null), tabBar, navMenu, theme(), BrowserControlsTheme(0, 0, 0, 0, 0, null))
        val keyboard = MutableStateFlow(false)
        // The keyboard flag is a MutableStateFlow so the test can flip it later and watch the bar
        // hide.
        val viewModel = BottomNavigationViewModel(BottomNavigationFlow(flowOf(site)), keyboard)
        // Both items' click lambdas append their tabId here, so this list records which item ran
        // on reselection.
        val reselected = mutableListOf<String>()
        // The items are set before binding, so the first bind already has two entries to show.
        viewModel.menuItems.value = listOf(
            MenuItemModel(0, "home", "Home", R.drawable.menu, R.drawable.ic_action_back, { reselected += it.tabId }),
            MenuItemModel(1, "messaging", "Inbox", R.drawable.menu, null, { reselected += it.tabId }),
        )
        val screen = ScreenViewModelBinding.inflate(fixture.activity.layoutInflater)
        fixture.show(screen.root)
        // The job is launched rather than awaited, so the test goes on while the job keeps the bar
        // in step with later model changes.
        fixture.scope.launch { BottomNavigationBindJob(screen, ScreenViewModelBinder()).invoke(viewModel) }
        fixture.idle()

        // The bar is the first child the job put into the bottomNavigation container, reached
        // through its own binding.
        val bar = BottomNavBinding.bind(screen.bottomNavigation.getChildAt(0)).root
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(listOf("Home", "Inbox"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        assertNotNull(bar.menu.getItem(1).icon)
        assertEquals(0xFFF0F0F0.toInt(), (bar.background as ColorDrawable).color)
        // The checked state resolves to the third theme colour, and the empty state set resolves
        // to the fourth.
        assertEquals(0xFF0000AA.toInt(), bar.itemIconTintList!!.getColorForState(intArrayOf(android.R.attr.state_checked), 0))
        assertEquals(0xFF888888.toInt(), bar.itemIconTintList!!.getColorForState(intArrayOf(), 0))

        // Selecting an item sets the model's selection; selecting it again runs its click.
        bar.selectedItemId = 1
        fixture.idle()
        assertEquals(1, viewModel.selectedItemId.value)
        // Setting the already selected id again counts as a reselection, so only the messaging
        // lambda runs and the list holds one tabId.
        bar.selectedItemId = 1
        fixture.idle()
        assertEquals(listOf("messaging"), reselected)

        // Tab sources give count badges.
        viewModel.itemsResult.value = MutableLiveData(listOf(ContentTabSource.None, ContentTabSource.Badged(5)))
        fixture.idle()
        assertEquals(5, bar.getBadge(1)!!.number)
        assertTrue(bar.getBadge(1)!!.isVisible)

        // Hidden while the keyboard shows, and with a single item.
        keyboard.value = true
        fixture.idle()
        assertEquals(View.GONE, bar.visibility)
        keyboard.value = false
        // take(1) leaves only Home. With the keyboard down again, the single item alone must keep
        // the bar hidden.
        viewModel.menuItems.value = viewModel.menuItems.value!!.take(1)
        fixture.idle()
        assertEquals(View.GONE, bar.visibility)
    }
}

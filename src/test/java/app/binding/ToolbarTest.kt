/*
 * Binds a ToolbarViewModel into the screen's toolbar container through ToolbarBindJob. It checks
 * that the title, colours, navigation and menu items all come from the model. The model's LiveData
 * fields are set before binding, so the first bind shows them. The test then clicks the navigation
 * button and the menu item. Finally it switches navigation to the drawer action to see the
 * button's description change.
 */
package app.binding

import android.graphics.drawable.ColorDrawable
import android.view.View
import app.badge.Badge
import app.databinding.ScreenViewModelBinding
import app.databinding.ToolbarBinding
import app.theme.ToolbarTheme
import app.toolbar.BackNavigation
import app.toolbar.MenuItemViewModel
import app.toolbar.NavigationAction
import app.toolbar.NoNavigation
import app.toolbar.OpenDrawerNavigation
import app.toolbar.ToolbarViewModel
import com.dub.app.centralaz.R
import com.google.android.material.badge.BadgeDrawable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolbarTest {
    private val fixture = ScreenFixture()

    @After
    fun tearDown() = fixture.close()

    @Test
    fun toolbarShowsTitleColoursNavigationAndMenuItems() {
        var backs = 0
        var inboxClicks = 0
        // This is a MutableStateFlow so the test can offer a drawer action later, once plain
        // navigation is cleared.
        val drawerAction = MutableStateFlow<NavigationAction>(NoNavigation.NONE)
        val viewModel = ToolbarViewModel(
            flowOf(ToolbarTheme(0xFF224466.toInt(), 0xFFFFFF00.toInt(), 0xFF00FF00.toInt())), drawerAction, flowOf(null), flowOf(true),
        )
        viewModel.menuOpen.value = true
        viewModel.title.value = "Events"
        // Each run of this back navigation adds one to backs.
        viewModel.navigationActionState.value = BackNavigation { backs++ }
        viewModel.items.value = listOf(
            MenuItemViewModel("Inbox", MenuItemViewModel.Icon(R.drawable.menu_user_legacy, null), Badge.Count(3), MenuItemViewModel.ShowAsAction.ALWAYS) { inboxClicks++ },
        )
        val screen = ScreenViewModelBinding.inflate(fixture.activity.layoutInflater)
        fixture.show(screen.root)
        fixture.scope.launch { ToolbarBindJob(screen, ScreenViewModelBinder()).invoke(viewModel) }
        fixture.idle()

        val binding = ToolbarBinding.bind(screen.toolbarContainer.getChildAt(0))
        val toolbar = binding.toolbar
        assertEquals(View.VISIBLE, binding.toolbarContainer.visibility)
        assertEquals("Events", toolbar.title.toString())
        // The first theme colour becomes the toolbar background.
        assertEquals(0xFF224466.toInt(), (toolbar.background as ColorDrawable).color)
        assertEquals("Back", toolbar.navigationContentDescription.toString())
        assertNotNull(toolbar.navigationIcon)

        // The navigation icon runs the current action.
        val navigationButton = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it.contentDescription == toolbar.navigationContentDescription }
        navigationButton.performClick()
        fixture.idle()
        assertEquals(1, backs)

        // The menu item: its title, icon, count badge and click.
        assertEquals(1, toolbar.menu.size())
        val item = toolbar.menu.getItem(0)
        assertEquals("Inbox", item.title.toString())
        assertNotNull(item.icon)
        // The badge drawable is kept as a tag on the toolbar under user_menu_badge_drawable, not
        // on the menu item.
        assertEquals(3, (toolbar.getTag(R.id.user_menu_badge_drawable) as BadgeDrawable).number)
        // Runs the item as if it had been chosen from the menu, which calls its click lambda once.
        toolbar.menu.performIdentifierAction(item.itemId, 0)
        assertEquals(1, inboxClicks)

        // A drawer action from the menu replaces the plain navigation.
        viewModel.navigationActionState.value = NoNavigation.NONE
        drawerAction.value = OpenDrawerNavigation {}
        fixture.idle()
        // With plain navigation cleared, the description changes from Back to Open menu.
        assertEquals("Open menu", toolbar.navigationContentDescription.toString())
    }
}

/*
 * Exercises the navigation drawer's menu. A NavigationMenuViewModel fed by a MenuData flow and a
 * theme flow is bound into the screen by NavigationMenuBindJob, and its link callback records the
 * opened URLs. The test moves from the empty state with its loading indicator to a full menu, then
 * reads the RecyclerView rows after a forced layout. It then drives the drawer open and closed
 * through the model's drawerNavigation and through row clicks. bindDrawer must run before showMenu
 * or rows, because it sets the lateinit list binding.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import api.MenuData
import api.MenuSection
import app.api.MenuFooterData
import app.api.MenuLinkData
import app.api.MenuSearchInput
import app.databinding.MenuListBinding
import app.toolbar.CloseDrawerNavigation
import app.toolbar.OpenDrawerNavigation
import app.databinding.ScreenViewModelBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import link.LinkData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationMenuTest {
    private val fixture = ScreenFixture()
    /**
     * Every link the model opens is appended here, so the asserts can check both the order and the
     * last entry.
     */
    private val opened = mutableListOf<String>()
    /**
     * The flow starts as null, so the first bind shows the loading state until showMenu replaces
     * the value.
     */
    private val menu = MutableStateFlow<MenuData?>(null)
    private val viewModel = NavigationMenuViewModel(menu, flowOf(theme()), { link: LinkData -> opened += link.url })
    private val screen = ScreenViewModelBinding.inflate(fixture.activity.layoutInflater)
    /**
     * Only bindDrawer sets this, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var list: MenuListBinding

    private fun bindDrawer() {
        fixture.show(screen.root)
        fixture.scope.launch { NavigationMenuBindJob(screen, ScreenViewModelBinder()).invoke(viewModel) }
        fixture.idle()
        // The job places the menu list as the first child of navigationMenuContainer.
        list = MenuListBinding.bind(screen.navigationMenuContainer.getChildAt(0))
    }

    /**
     * Robolectric lays nothing out on its own. The RecyclerView is therefore measured and laid out
     * at 600 by 2000 px, so it creates child views for the rows that fit.
     */
    private fun rows(): List<View> {
        val recycler: RecyclerView = list.navigationMenuItems
        recycler.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 600, 2000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun showMenu() {
        // One section holding one link, plus a footer and a search input, gives four rows: search,
        // section header, link and footer.
        menu.value = MenuData(
            listOf(MenuSection("Campus", listOf(MenuLinkData("Maps", "Find buildings", "https://example.edu/maps", null, null)))),
            MenuFooterData("Need <b>help</b>?", "https://example.edu/help"),
            MenuSearchInput("https://example.edu/search", "q", "Search the site"),
        )
        fixture.idle()
    }

    // The drawer slides during drawing, which Robolectric does not do: drive the slide by hand.
    private fun settleDrawer() {
        // Forty rounds of computeScroll followed by idle step the drawer's scroller until it
        // reaches its open or closed end.
        repeat(40) {
            screen.navigationDrawer.computeScroll()
            fixture.idle()
        }
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun drawerShowsTheMenuOpensLinksAndFollowsTheModel() {
        bindDrawer()
        // No menu yet: only the loading indicator, on the theme's background.
        assertEquals(View.VISIBLE, list.navigationMenuLoadingIndicator.visibility)
        // 0xFF102030 is the default background of theme(), which reaches the list through the
        // model's theme flow.
        assertEquals(0xFF102030.toInt(), (list.rootView.background as android.graphics.drawable.ColorDrawable).color)

        showMenu()
        assertEquals(View.GONE, list.navigationMenuLoadingIndicator.visibility)
        val rows = rows()
        assertEquals(4, rows.size)
        assertTrue(rows[0] is SearchView)
        assertEquals("Campus", rows[1].findViewById<TextView>(com.dub.app.centralaz.R.id.section_header_name)!!.text.toString())
        assertEquals("Maps", rows[2].findViewById<TextView>(com.dub.app.centralaz.R.id.navmenuItemTitle)!!.text.toString())
        assertEquals("Find buildings", rows[2].findViewById<TextView>(com.dub.app.centralaz.R.id.navmenuItemSubtitle)!!.text.toString())
        // The footer's markup is rendered as styled text, so the plain text drops the bold tags.
        assertEquals("Need help?", (rows[3] as TextView).text.toString())

        // The toolbar's drawer action opens the drawer; a link click opens the link and closes it.
        viewModel.drawerNavigation.observeForever {}
        val open = viewModel.drawerNavigation.value as OpenDrawerNavigation
        open.onNavigate.invoke()
        settleDrawer()
        // Once the drawer is open, the model's drawer action switches to CloseDrawerNavigation.
        assertTrue(viewModel.drawerNavigation.value is CloseDrawerNavigation)
        assertTrue(screen.navigationDrawer.isDrawerOpen(GravityCompat.START))
        rows[2].performClick()
        settleDrawer()
        assertEquals(listOf("https://example.edu/maps"), opened)
        assertFalse(screen.navigationDrawer.isDrawerOpen(GravityCompat.START))

        // The footer row opens its own link, which becomes the last one recorded.
        rows[3].performClick()
        fixture.idle()
        assertEquals("https://example.edu/help", opened.last())
    }

    @Test
    fun searchQueryOpensTheActionUrlWithTheQueryParameter() {
        bindDrawer()
        showMenu()
        val search = rows()[0] as SearchView
        assertEquals("Search the site", search.queryHint.toString())
        // Passing true submits the query. The space is percent-encoded as %20 when the query is
        // added as the q parameter of the search action URL.
        search.setQuery("parking lots", true)
        fixture.idle()
        assertEquals(listOf("https://example.edu/search?q=parking%20lots"), opened)
    }
}

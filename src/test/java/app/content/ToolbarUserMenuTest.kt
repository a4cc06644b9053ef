/*
 * Launches the app against the content server that Start.serve sets up, signs a user in on that
 * server and waits for the toolbar to show that user's item. It then checks the item's icon and
 * unread badge, clears the unread count on the server and waits for the badge number to disappear,
 * and finally opens the item's menu dialog. The sign-out in the finally block returns the shared
 * server to signed out for the tests that follow.
 */
package app.content

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.api.ApiClient
import app.dependencies.EntryPointDependenciesHolder
import com.dub.app.centralaz.R
import com.dub.app.centralaz.Start
import com.google.android.material.badge.BadgeDrawable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The toolbar's user item, as the app starts and puts it there. */
@RunWith(RobolectricTestRunner::class)
class ToolbarUserMenuTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() = Start.serve()
    }

    /**
     * Polls for up to 15 s of wall-clock time; each round moves the main looper's clock 50 ms so
     * delayed tasks run, and sleeps 20 ms so work on other threads can progress. check throws
     * IllegalStateException once the deadline passes.
     */
    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not reached" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The texts the toolbar draws with Canvas.drawText(String, ...): its badge's number, not its title. */
    private fun drawnTexts(toolbar: Toolbar): List<String> = mutableListOf<String>().also { texts ->
        toolbar.draw(object : Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            // The 1×1 bitmap only gives draw a target; nothing is kept but the strings handed to
            // this drawText overload.
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts += text }
        })
    }

    @Test
    fun theSignedInUsersItemShowsTheUnreadCountUntilItDropsTo0AndOpensTheUserMenu() {
        val activity = Start.launch(null).get()
        val dependencies = EntryPointDependenciesHolder.dependencies!!
        runBlocking { ApiClient.client._sendRequest("login", mapOf("user" to listOf("ana"))) }
        try {
            // Signing in on the server alone changes nothing in the app until the repository
            // fetches again.
            dependencies.apiRepository.reload()
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
            eventually { toolbar.menu.size() == 1 && toolbar.menu.getItem(0).title.toString() == "Ana Diaz" }
            val item = toolbar.menu.getItem(0)
            // the site's light icon style: the light user icon, standing while the user's image loads
            assertEquals(R.drawable.menu_user, shadowOf(item.icon).createdFromResId)
            // the stand-in's unread count for the site
            assertEquals(3, (toolbar.getTag(R.id.user_menu_badge_drawable) as BadgeDrawable).number)
            // With an unread count of 3 the badge draws exactly the text 3, and nothing else on
            // the toolbar goes through this overload.
            assertEquals(listOf("3"), drawnTexts(toolbar))
            runBlocking { ApiClient.client.communicateGetRequest("markread") }
            eventually { drawnTexts(toolbar).isEmpty() }

            // Runs the item's action as a tap would; the menu comes up as an AlertDialog whose
            // list holds the entries.
            toolbar.menu.performIdentifierAction(item.itemId, 0)
            eventually { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            assertEquals(listOf("Profile", "Sign out"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        } finally {
            runBlocking { ApiClient.client._sendRequest("logout", emptyMap()) }
        }
    }
}

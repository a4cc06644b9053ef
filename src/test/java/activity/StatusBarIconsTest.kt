/*
 * Checks that LightStatusBarFlow, fed through ToolbarStateFlow from the screen's toolbar slot, is
 * true for one toolbar background and false for another.
 */
package activity

import app.binding.ScreenViewModel
import app.theme.ToolbarTheme
import app.toolbar.ToolbarViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatusBarIconsTest {
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun theStatusBarIsLightOnlyOverALightToolbar() = runBlocking {
        val screen = ScreenViewModel()
        // the screen's toolbar slot, through to whether the status bar takes dark icons
        val lightStatusBar = LightStatusBarFlow(screen.toolbar.flatMapLatest { ToolbarStateFlow(it).flow() })
        // Only the background colour varies; the other theme values are zero and the other flows
        // fixed.
        fun toolbar(background: Int) = ToolbarViewModel(flowOf(ToolbarTheme(background, 0, 0)), flowOf(), flowOf(null), flowOf(true))

        screen.toolbar.value = toolbar(0xFFFAFAFA.toInt())
        assertEquals(true, lightStatusBar.first())
        screen.toolbar.value = toolbar(0xFF1A237E.toInt())
        assertEquals(false, lightStatusBar.first())
    }
}

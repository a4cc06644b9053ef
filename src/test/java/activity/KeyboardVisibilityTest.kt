/*
 * Checks that keyboardVisibilityFlow reports whether the keyboard shows on every layout pass of
 * the view, and stops reporting once its collector is cancelled.
 */
package activity

import android.widget.FrameLayout
import app.binding.ScreenFixture
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyboardVisibilityTest {
    @Test
    fun eachLayoutPassSendsWhetherTheKeyboardShowsUntilCollectionEnds() = ScreenFixture().use { screen ->
        val root = FrameLayout(screen.activity)
        screen.show(root)
        val states = mutableListOf<Boolean>()
        // UNDISPATCHED subscribes before the first layout request.
        val job = screen.scope.launch(start = CoroutineStart.UNDISPATCHED) { root.keyboardVisibilityFlow().collect { states += it } }

        root.requestLayout(); screen.idle()
        // No keyboard is shown here, so the pass reports false.
        assertEquals(false, states.lastOrNull())
        job.cancel(); screen.idle()
        val seen = states.size
        root.requestLayout(); screen.idle()
        // Cancelling removed the listener: the next layout adds no state.
        assertEquals(seen, states.size)
    }
}

/*
 * Provides the shared setup for the binding tests. Each test builds one fixture, inflates views
 * into its activity and launches bind jobs on its scope. It calls idle() after every change so
 * main-looper work runs, and close() must follow every test.
 */
package app.binding

import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.appcompat.app.AppCompatActivity
import app.theme.ThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** An activity to host the views (the app has started Koin), and a main-thread scope for binders. */
class ScreenFixture : AutoCloseable {
    val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * SupervisorJob stops one failing bind job from cancelling the others. Main.immediate runs the
     * code at once when already on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Advances the paused main looper by 50 ms and runs everything due, including work posted with
     * short delays.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    fun show(root: View) {
        activity.setContentView(root)
        idle()
    }

    override fun close() {
        scope.cancel()
        // Stops the global Koin context the app started, so the next test's activity starts from
        // none.
        stopKoin()
    }
}

/**
 * The default background is the 0xFF102030 that the menu test checks, and both colours can be
 * overridden.
 */
fun theme(background: Int = 0xFF102030.toInt(), text: Int = 0xFFEEEEEE.toInt()) =
    ThemeColors(8, text, 0xFFAAAAAA.toInt(), 0xFF3366FF.toInt(), 0xFFFF9900.toInt(), 0xFF444444.toInt(), background, 16, 16f, 12f, 4, 2)

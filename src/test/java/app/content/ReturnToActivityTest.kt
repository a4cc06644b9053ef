package app.content

import activity.ActivityLifecycleMonitor
import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The signal "reload on return" waits for: the app's lifecycle events, as resumed (true) and paused (false). */
@RunWith(RobolectricTestRunner::class)
class ReturnToActivityTest {
    @Test
    fun resumingAndPausingAnActivityGiveTheReturnSignal() {
        val monitor = ActivityLifecycleMonitor()
        val application = RuntimeEnvironment.getApplication()
        application.registerActivityLifecycleCallbacks(monitor)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val seen = mutableListOf<Boolean>()
        scope.launch { ResumedStateFlow(monitor.lifecycleEvents).collect { seen += it } }

        // created, started and resumed; then away and back
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().start().resume()
        assertEquals(listOf(true, false, true), seen)
        scope.cancel()
        application.unregisterActivityLifecycleCallbacks(monitor)
    }
}

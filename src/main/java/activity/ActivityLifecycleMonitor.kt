/*
 * Uses the activity lifecycle callbacks it receives to keep three kinds of state: a current usable
 * activity, a count of started activities that drives a foreground flag, and streams of lifecycle
 * and foreground events. Each callback first records its lifecycle event, then updates the current
 * activity and the count. Start and stop emit the first-foreground and last-background events when
 * the count moves between zero and one. getActivity suspends callers until a usable activity is
 * tracked.
 */
package activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class ActivityLifecycleMonitor : Application.ActivityLifecycleCallbacks {
    /**
     * Counts started activities that are not NonTrackedActivity; it is written only through
     * updateStartedCount, so foregroundState stays in step with it.
     */
    private var startedCount: Int = 0
    private val foregroundState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * True while startedCount is above zero.
     */
    val foregroundFlow: StateFlow<Boolean> = foregroundState.asStateFlow()
    /**
     * Holds the last tracked activity; stop and destroy clear it only when that same instance is
     * still the value.
     */
    private val currentActivity: MutableStateFlow<AppCompatActivity?> = MutableStateFlow(null)
    private val currentActivityFlow: StateFlow<AppCompatActivity?> = currentActivity.asStateFlow()

    /** The current activity, for the content controller. */
    val activityTracker = ActivityTracker(currentActivityFlow)

    class ActivityTracker(val currentActivity: StateFlow<AppCompatActivity?>)

    /**
     * The buffer is unbounded, so tryEmit never fails; with no replay, a value sent while nobody
     * collects is lost.
     */
    internal val resumedActivities: MutableSharedFlow<AppCompatActivity> =
        MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)

    private val _foregroundEvents: MutableSharedFlow<ActivityEvent> =
        MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
    val foregroundEvents: SharedFlow<ActivityEvent> = _foregroundEvents.asSharedFlow()

    /**
     * replay = 1 lets a new collector see the latest lifecycle event at once.
     */
    private val _lifecycleEvents: MutableSharedFlow<ActivityLifecycleEvent> =
        MutableSharedFlow(replay = 1, extraBufferCapacity = Int.MAX_VALUE)
    val lifecycleEvents: SharedFlow<ActivityLifecycleEvent> = _lifecycleEvents.asSharedFlow()

    /**
     * Only a live AppCompatActivity that is not a NonTrackedActivity becomes current; any other
     * activity leaves the previous value in place.
     */
    fun trackActivity(activity: Activity) {
        if (activity is AppCompatActivity &&
            activity !is NonTrackedActivity &&
            !activity.isFinishing &&
            !activity.isDestroyed
        ) {
            currentActivity.value = activity
        }
    }

    /**
     * A StateFlow offers its present value first, so this returns at once when a usable activity
     * is already tracked; otherwise it suspends until one is.
     */
    suspend fun getActivity(): AppCompatActivity = ActivityFlow(currentActivityFlow.filterNotNull()).first()

    /** The current activity now, or null when there is none. */
    fun getCurrentActivity(): AppCompatActivity? = currentActivity.value

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        _lifecycleEvents.tryEmit(ActivityLifecycleEvent(activity::class.java, Lifecycle.Event.ON_CREATE))
        trackActivity(activity)
    }

    /**
     * Synchronized with the stop callback so the count change and the check for 1 act as one step.
     * Example: A starts (count 1, FirstEnteringForeground), then B starts (count 2, no event).
     */
    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        _lifecycleEvents.tryEmit(ActivityLifecycleEvent(activity::class.java, Lifecycle.Event.ON_START))
        trackActivity(activity)
        if (activity !is NonTrackedActivity) {
            updateStartedCount(startedCount + 1)
            if (startedCount == 1) {
                _foregroundEvents.tryEmit(ActivityEvent.FirstEnteringForeground(activity))
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        _lifecycleEvents.tryEmit(ActivityLifecycleEvent(activity::class.java, Lifecycle.Event.ON_RESUME))
        trackActivity(activity)
        if (activity !is NonTrackedActivity && activity is AppCompatActivity) {
            resumedActivities.tryEmit(activity)
        }
    }

    /**
     * Pause only records the event; the activity stays current until stop or destroy.
     */
    override fun onActivityPaused(activity: Activity) {
        _lifecycleEvents.tryEmit(ActivityLifecycleEvent(activity::class.java, Lifecycle.Event.ON_PAUSE))
    }

    @Synchronized
    override fun onActivityStopped(activity: Activity) {
        _lifecycleEvents.tryEmit(ActivityLifecycleEvent(activity::class.java, Lifecycle.Event.ON_STOP))
        // The atomic update keeps a newer current activity. Continuing the example: A stops (count
        // 1, B stays current), then B stops (count 0, LastEnteringBackground).
        currentActivity.update { if (it == activity) null else it }
        if (activity !is NonTrackedActivity) {
            updateStartedCount(startedCount - 1)
            if (startedCount == 0) _foregroundEvents.tryEmit(ActivityEvent.LastEnteringBackground(activity))
        }
    }

    /**
     * Reentrant from the synchronized callbacks; a value of zero or less makes foregroundState
     * false.
     */
    @Synchronized
    fun updateStartedCount(newValue: Int) {
        startedCount = newValue
        foregroundState.value = startedCount > 0
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) {
        _lifecycleEvents.tryEmit(ActivityLifecycleEvent(activity::class.java, Lifecycle.Event.ON_DESTROY))
        currentActivity.update { if (it == activity) null else it }
    }

    sealed class ActivityEvent(open val activity: Activity) {
        data class LastEnteringBackground(override val activity: Activity) : ActivityEvent(activity)
        data class FirstEnteringForeground(override val activity: Activity) : ActivityEvent(activity)
    }

    /**
     * Re-checks finishing and destroyed at collection time, since a tracked activity can start
     * finishing after it was stored.
     */
    private class ActivityFlow(private val source: Flow<AppCompatActivity>) : Flow<AppCompatActivity> {
        override suspend fun collect(collector: FlowCollector<AppCompatActivity>) {
            source.collect(ActivityFilterCollector(collector))
        }

        private class ActivityFilterCollector(
            private val collector: FlowCollector<AppCompatActivity>
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                val activity = value as AppCompatActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    collector.emit(activity)
                }
            }
        }
    }
}

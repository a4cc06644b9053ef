package activity

import android.app.Activity
import androidx.lifecycle.Lifecycle

/** A lifecycle event of an activity, with the activity's class. */
data class ActivityLifecycleEvent(
    val activityClass: Class<out Activity>,
    val lifecycleEvent: Lifecycle.Event?,
)

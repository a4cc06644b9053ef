/*
 * Applies each collected Boolean to the activity window: true asks for light status bar
 * appearance, false clears it, using a new insets controller per value.
 */
package activity

import androidx.core.view.WindowInsetsControllerCompat
import kotlinx.coroutines.flow.FlowCollector
import welbemex.kurogo.activity.ModuleActivity

class EdgeToEdgeStatusApplier(
    private val activity: ModuleActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        controller.isAppearanceLightStatusBars = value
    }
}

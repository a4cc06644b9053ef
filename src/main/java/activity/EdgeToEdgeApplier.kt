/*
 * Sets dark status bar icons for each collected value after casting it to SplashViewModel, so any
 * other type throws; FilteringCollector passes only that type.
 */
package activity

import androidx.core.view.WindowInsetsControllerCompat
import app.binding.SplashViewModel
import kotlinx.coroutines.flow.FlowCollector
import welbemex.kurogo.activity.ModuleActivity

class EdgeToEdgeApplier(
    private val activity: ModuleActivity,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val state = value as SplashViewModel
        val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        controller.isAppearanceLightStatusBars = false
    }
}

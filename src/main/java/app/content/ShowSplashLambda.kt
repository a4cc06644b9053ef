/*
 * Puts the screen's content back to a splash view model; the toolbar, bottom bar and menu set by
 * ShowContentLambda are left as they are.
 */
package app.content

import app.binding.SplashViewModel
import kotlinx.coroutines.CoroutineScope

internal class ShowSplashLambda(private val initializer: ContentInitializer) : suspend (CoroutineScope) -> Unit {

    /**
     * Sets the content of the screen view model to a new [SplashViewModel].
     *
     * @see SplashViewModel
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = initializer.screenViewModel
        val content = viewModel.content
        // A new SplashViewModel is created on each call instead of being reused.
        content.value = SplashViewModel()
    }
}

/*
 * Forwards only SplashViewModel values to its delegate and silently drops every other value,
 * including null.
 */
package activity

import app.binding.SplashViewModel
import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector(private val delegate: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is SplashViewModel) delegate.emit(value)
    }
}

/*
 * Turns an upstream flow of toolbar states into a cold flow of light-status-bar flags by wrapping
 * each collector in a LightStatusBarCollector.
 */
package activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LightStatusBarFlow(private val upstream: Flow<Any?>) : Flow<Boolean> {
    /**
     * Each collect subscribes to upstream again and maps every value to a Boolean.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LightStatusBarCollector(collector))
    }
}

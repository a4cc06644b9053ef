/*
 * Passes on only the activity results whose requestCode equals the given code, wrapping each
 * downstream collector. The flow is cold, so filtering starts only when something collects it.
 */
package activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsResultFlow(
    private val source: Flow<ActivityResult>,
    private val requestCode: Int
): Flow<ActivityResult> {
    override suspend fun collect(collector: FlowCollector<ActivityResult>) {
        source.collect(SettingsResultFilter(collector, requestCode))
    }

    private class SettingsResultFilter(
        private val collector: FlowCollector<ActivityResult>,
        private val requestCode: Int
    ): FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            val result = value as ActivityResult
            if (result.requestCode == requestCode) collector.emit(result)
        }
    }
}

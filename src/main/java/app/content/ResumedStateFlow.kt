/*
 * Maps activity lifecycle events to a resumed flag. ON_RESUME emits true and ON_PAUSE emits false.
 * Any other lifecycle event, or an event with no lifecycle event, emits nothing.
 */
package app.content

import activity.ActivityEvent
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResumedStateFlow(
    private val upstream: Flow<ActivityEvent>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ResumedStateCollector(
                collector
            )
        )
    }

    class ResumedStateCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<ActivityEvent> {
        override suspend fun emit(value: ActivityEvent) {
            // A null lifecycle event skips the when entirely. For other events the when yields
            // null, so the also block never runs and nothing is emitted.
            value.lifecycleEvent?.let { event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> true
                    Lifecycle.Event.ON_PAUSE -> false
                    else -> null
                }
            }?.also { resumed ->
                downstream.emit(
                    resumed
                )
            }
        }
    }
}

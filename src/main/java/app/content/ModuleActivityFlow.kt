/*
 * Passes through only the activity events whose activity class is ModuleActivity. Other events are
 * dropped, and the order of the remaining events is kept.
 */
package app.content

import activity.ActivityEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import welbemex.kurogo.activity.ModuleActivity

class ModuleActivityFlow(
    private val upstream: Flow<ActivityEvent>
) : Flow<ActivityEvent> {
    override suspend fun collect(collector: FlowCollector<ActivityEvent>) {
        upstream.collect(
            ModuleActivityCollector(collector)
        )
    }

    class ModuleActivityCollector(
        private val downstream: FlowCollector<ActivityEvent>
    ) : FlowCollector<ActivityEvent> {
        override suspend fun emit(value: ActivityEvent) {
            // The class objects are compared for equality, so an event from a subclass of
            // ModuleActivity does not match.
            if(value.activityClass == ModuleActivity::class.java) {
                downstream.emit(
                    value
                )
            }
        }
    }
}

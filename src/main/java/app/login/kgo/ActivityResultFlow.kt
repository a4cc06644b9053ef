/*
 * Filters by runtime type and keeps the order. Other values are dropped, source is collected anew
 * each time, and collection ends when source ends.
 */
package app.login.kgo

import activity.ActivityResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance

/** The activity results among the values of source. */
class ActivityResultFlow(private val source: Flow<*>) : Flow<ActivityResult> {
    override suspend fun collect(collector: FlowCollector<ActivityResult>) {
        source.filterIsInstance<ActivityResult>().collect(collector)
    }
}

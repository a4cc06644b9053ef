/*
 * Emits, for each `LoginResult`, whether its feature list contains an item named `messaging`.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessagingEnabledFlow(
    private val upstream: Flow<LoginResult?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            // A null result, null features, a non-FeatureList value or a null list all yield
            // false.
            val isMessagingEnabled = it?.features.let { features ->
                when (features) {
                    is app.layout.FeatureList -> features.features?.any { featureItem ->
                        featureItem.name == "messaging"
                    } == true

                    else -> false
                }
            }
            collector.emit(isMessagingEnabled)
        }
    }
}

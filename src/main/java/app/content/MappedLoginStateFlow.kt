package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedLoginStateFlow(
    private val upstream: FilterInstanceFlow<LoginFinished>
) : Flow<LoginStarted> {
    /**
     * Each upstream value, whatever it holds, becomes one LoginStarted emission.
     */
    override suspend fun collect(collector: FlowCollector<LoginStarted>) {
        upstream.collect {
            collector.emit(LoginStarted.INSTANCE)
        }
    }
}

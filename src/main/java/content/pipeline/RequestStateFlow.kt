package content.pipeline

import app.content.ContentRequest
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/** The requests a tab's content stack is asked for (by its pages and handlers). */
class RequestStateFlow(private val events: Flow<ContentRequest>) : Flow<ContentRequest> {
    override suspend fun collect(collector: FlowCollector<ContentRequest>) = events.collect(collector)
}

/** Runs each request a tab's stack is asked for through that tab's intake, in [context]. */
class PipelineUpdateAction(
    @Suppress("unused") private val creator: app.pipeline.ContentRequestPipelineCreator,
    private val intake: ContentRequestIntake,
    private val context: CoroutineContext,
) : suspend (ContentRequest) -> Unit {
    constructor(
        creator: app.pipeline.ContentRequestPipelineCreator,
        intake: ContentRequestIntake,
        context: CoroutineContext,
        completion: kotlin.coroutines.Continuation<*>?,
    ) : this(creator, intake, context)

    override suspend fun invoke(request: ContentRequest) {
        withContext(context) { intake.handleContentRequest(request) }
    }
}

/*
 * Wraps a tab's request flow as its own Flow type. It also gives a suspend function that runs one
 * request through the tab's intake by calling ContentRequestPipelineCreator.onPopContent.
 */
package content.pipeline

import app.content.ContentRequest
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The requests a tab's content stack is asked for (by its pages and handlers). */
class RequestStateFlow(private val events: Flow<ContentRequest>) : Flow<ContentRequest> {
    /**
     * Each collector collects the wrapped flow directly; no buffer or replay is added here.
     */
    override suspend fun collect(collector: FlowCollector<ContentRequest>) = events.collect(collector)
}

/** Runs each request a tab's stack is asked for through that tab's intake, in [context]. */
class PipelineUpdateAction(
    private val creator: app.pipeline.ContentRequestPipelineCreator,
    private val intake: ContentRequestIntake,
    private val context: CoroutineContext,
) : suspend (ContentRequest) -> Unit {
    /**
     * The continuation argument is ignored; this builds the same object as the primary
     * constructor.
     */
    constructor(
        creator: app.pipeline.ContentRequestPipelineCreator,
        intake: ContentRequestIntake,
        context: CoroutineContext,
        completion: kotlin.coroutines.Continuation<*>?,
    ) : this(creator, intake, context)

    /**
     * Passes the creator, intake, request and context to the static onPopContent, with no extra
     * work.
     */
    override suspend fun invoke(request: ContentRequest) =
        app.pipeline.ContentRequestPipelineCreator.onPopContent(creator, intake, request, context)
}

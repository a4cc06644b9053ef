package app.pipeline

import app.content.ContentRequest2
import app.content.ContentRequestHandlerPair
import content.pipeline.ContentPipeline
import content.pipeline.ContentRequestIntake
import contentstack.ContentStack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import link.LinkData
import timber.log.Timber

/**
 * Makes the pipeline of one tab: its content stack, its request-handler chain and the intake that
 * runs requests through the chain and puts the accepted ones on the stack.
 */
class ContentRequestPipelineCreator(
    val scope: CoroutineScope,
    private val createContentStack: (Boolean, String?) -> ContentStack,
    private val handlerFactory: (ContentStack, (ContentRequest2) -> Unit) -> ContentRequestHandlerPair
) {
    fun createTabPipeline(stackId: String?, rootKgoUrl: LinkData): ContentPipeline {
        val stack = createContentStack(false, stackId)
        lateinit var intake: ContentRequestIntake
        // A page's own web requests go back through the same tab's intake.
        val handlers = handlerFactory(stack) { request -> intake.handleContentRequest(request) }
        intake = ContentRequestIntake(handlers.contentRequestHandler, null) { notHandled ->
            Timber.d("request not handled: %s", notHandled)
        }
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            intake.requestFlow.collect { request -> (request as? ContentRequest2)?.let(stack::apply) }
        }
        return ContentPipeline(rootKgoUrl, intake, stack, handlers.javaScriptPostInterceptHelper)
    }
}

/*
 * Builds each tab's content pipeline. requestHandlerFactory makes a handler chain for a stack and
 * records in a weak map which stack that chain serves. createPipeline then takes that entry out
 * and starts a coroutine in scope that applies every web request the intake emits to the stack.
 * createTabPipeline runs these steps in that order for a fresh non-login stack. It also feeds the
 * stack's events, as request states, to PipelineUpdateAction. onPopContent runs a content request
 * through an intake in whatever context it is given.
 */
package app.pipeline

import app.content.ContentRequest
import app.content.WebContentRequest
import app.content.ContentRequestHandlerPair
import app.content.TabPipelineManager
import content.pipeline.ContentPipeline
import content.pipeline.ContentRequestIntake
import content.pipeline.PipelineUpdateAction
import content.pipeline.RequestStateFlow
import contentstack.ContentStack
import handler.ContentRequestHandler
import java.util.WeakHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import link.LinkData
import timber.log.Timber

/**
 * Makes the pipeline of one tab: its content stack, its request-handler chain and the intake that
 * runs requests through the chain and puts the accepted ones on the stack.
 */
class ContentRequestPipelineCreator(
    val scope: CoroutineScope,
    createContentStack: (Boolean, String?) -> ContentStack,
    private val handlerFactory: (ContentStack, (WebContentRequest) -> Unit) -> ContentRequestHandlerPair
) {
    /** Where a tab's stack requests run through its intake. */
    val requestContext: CoroutineContext = Dispatchers.Main

    /**
     * createTabPipeline always asks this factory for a non-login stack, passing the stack id
     * through.
     */
    val stackFactory = ContentStackFactory(createContentStack)

    /**
     * Filled by requestHandlerFactory and emptied per handler by createPipeline. Weak keys drop
     * entries whose handler is no longer referenced. Every access locks the map, since WeakHashMap
     * is not thread-safe.
     */
    private val stacks = WeakHashMap<ContentRequestHandler<*>, ContentStack>()

    /** The handler chain of a tab's stack; the web requests it accepts go on that stack. */
    val requestHandlerFactory: (ContentStack) -> ContentRequestHandlerPair = { stack ->
        handlerFactory(stack) { request -> stack.apply(request) }
            .also { synchronized(stacks) { stacks[it.contentRequestHandler] = stack } }
    }

    class ContentStackFactory(private val create: (Boolean, String?) -> ContentStack) {
        fun createStack(isLoginStack: Boolean, stackId: String?): ContentStack = create(isLoginStack, stackId)
    }

    /**
     * The intake over [handler]; what it accepts goes on the stack the handler was made for, the
     * tab's root page first.
     */
    fun createPipeline(handler: ContentRequestHandler<*>, rootKgoUrl: LinkData): ContentRequestIntake =
        createPipeline(handler, rootKgoUrl, rootKgoUrl.url?.let { TabPipelineManager.rootRequest(rootKgoUrl, it) })

    /**
     * The public overload passes the root request here and createTabPipeline passes null. The
     * stack entry is removed, so only the first intake made over a handler feeds its stack. A
     * handler not made by requestHandlerFactory gets an intake with no stack collector.
     */
    private fun createPipeline(handler: ContentRequestHandler<*>, rootKgoUrl: LinkData, initialRequest: WebContentRequest?): ContentRequestIntake {
        // Requests the chain does not handle are only logged, together with the tab's root link.
        val intake = ContentRequestIntake(handler, initialRequest) { notHandled -> Timber.d("request not handled: %s for %s", notHandled, rootKgoUrl) }
        synchronized(stacks) { stacks.remove(handler) }?.let { stack ->
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                // Only WebContentRequests reach the stack; other request types are dropped by the
                // cast. UNDISPATCHED starts this collector on the calling thread, up to its first
                // suspension, before createPipeline returns.
                intake.requestFlow.collect { request -> (request as? WebContentRequest)?.let(stack::apply) }
            }
        }
        // The intake is returned whether or not a stack was found.
        return intake
    }

    /**
     * The order matters: requestHandlerFactory must register the stack before createPipeline looks
     * it up, or the intake's requests would never reach the stack.
     */
    fun createTabPipeline(stackId: String?, rootKgoUrl: LinkData): ContentPipeline {
        val stack = stackFactory.createStack(false, stackId)
        val handlers = requestHandlerFactory(stack)
        // No root request is queued on this path, unlike the public createPipeline.
        val intake = createPipeline(handlers.contentRequestHandler, rootKgoUrl, null)
        // Each request state from the stack's events goes to PipelineUpdateAction, built with this
        // creator, the intake and requestContext. The collection lasts as long as scope does.
        RequestStateFlow(stack.events).onEach(PipelineUpdateAction(this, intake, requestContext)).launchIn(scope)
        // The JavaScript intercept helper comes from the same handler pair, so it belongs to this
        // tab's chain.
        return ContentPipeline(rootKgoUrl, intake, stack, handlers.javaScriptPostInterceptHelper)
    }

    companion object {
        /** Runs a request a tab's stack is asked for (its pages and handlers) through that tab's intake, in [context]. */
        @JvmStatic
        suspend fun onPopContent(creator: ContentRequestPipelineCreator, intake: ContentRequestIntake, content: ContentRequest, context: CoroutineContext) {
            // withContext switches to context (for example requestContext, the main dispatcher)
            // and suspends the caller until handleContentRequest returns.
            withContext(context) { intake.handleContentRequest(content) }
        }
    }
}

/*
 * Bridges the pipeline manager and request types to the names other code calls them by, through
 * extension properties and typealiases, a copy that swaps the back-stack target, and suspend
 * wrappers over the manager's switch. The switch runs from switchPipelineSuspend to
 * applyActiveIndex and then to the manager's static switchPipelineSuspend, which receives the
 * continuation directly.
 */
package app.content

import content.pipeline.ContentPipeline
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun TabPipelineManager.applyActiveIndex(index: Int, reload: Boolean, force: Boolean) {
    // The raw continuation goes to the static switch; if that returns COROUTINE_SUSPENDED, this
    // call suspends until it is resumed, otherwise it returns at once.
    suspendCoroutineUninterceptedOrReturn<Any?> { TabPipelineManager.switchPipelineSuspend(this, index, reload, force, it) }
}

val ContentPipeline.stackState get() = contentStack

val ContentPipeline.contentPipeline get() = intake

fun WebContentRequest.stackManipulation(): ContentStackManipulation? = contentStackManipulation

/**
 * Copies every field except the back-stack target, which comes from popBackStackTo; passing null
 * gives a request with no target.
 */
fun WebContentRequest.copy(popBackStackTo: ContentRequest?): WebContentRequest =
    WebContentRequest(kgoUrl, requestParams, contentStackManipulation, origin, parentRequest, popBackStackTo, redirectedKgoUrl)

/** A request as the deep-link handler passes it on. */
typealias NavigationRequest = ContentRequest

/** The login workflow the coordinator is handed. */
typealias ContentEvents = LoginWorkflowDependencies

val ContentTabConfiguration.tabId: String get() = id

val ContentTabConfiguration.url: link.LinkData get() = rootUrl

val ContentTabConfiguration.icon: String get() = iconName

/** Kotlin form of the switch: select [index], reloading its root when it is already selected. */
suspend fun TabPipelineManager.switchPipelineSuspend(index: Int, doRefresh: Boolean, dismissHiddenPipelines: Boolean) =
    applyActiveIndex(index, doRefresh, dismissHiddenPipelines)

/**
 * Ignores the receiver and forwards to the manager's static sendPipelineRequest.
 */
fun TabPipelineManager.sendPipelineRequest(holder: ContentPipeline, doRefresh: Boolean) =
    TabPipelineManager.sendPipelineRequest(holder, doRefresh)

/** The content coordinator under the name its screen-state blocks use. */
typealias ContentInitializer = Modo4ContentInitializer

/** The active tab's pipeline, null while none is active. */
fun PipelineState.activePipeline(): ContentPipeline? = pipelines.getOrNull(activePipelineIndex)

/** The tab pipelines as they change, as the stack-size block reads them. */
val TabPipelineManager.pipelineStates get() = pipelineStateFlow

/** How many requests the stack holds, as it changes. */
val contentstack.ContentStack.stackSize: kotlinx.coroutines.flow.StateFlow<Int> get() = depth

/** The bottom bar's items, which a login under way disables. */
val bottomnavigation.BottomNavigationViewModel.items get() = menuItems

/** What a login given up on a tab's page leaves it to do: go back from the login to the page before. */
val ContentPipeline.actionHandler: Runnable get() = Runnable { contentStack.goBack() }

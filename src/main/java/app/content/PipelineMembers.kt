package app.content

import content.pipeline.ContentPipeline
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The tab-pipeline manager under the name its launch blocks use. */
typealias Multi = ContentPipelineController2

suspend fun ContentPipelineController2.applyActiveIndex(index: Int, reload: Boolean, force: Boolean) {
    suspendCoroutineUninterceptedOrReturn<Any?> { ContentPipelineController2.switchPipelineSuspend(this, index, reload, force, it) }
}

val ContentPipeline.stackState get() = contentStack

val ContentPipeline.contentPipeline get() = intake

fun WebContentRequest.stackManipulation(): ContentStackManipulation? = contentStackManipulation

fun WebContentRequest.copy(popBackStackTo: ContentRequest?): WebContentRequest =
    WebContentRequest(kgoUrl, requestParams, contentStackManipulation, origin, parentRequest, popBackStackTo, redirectedKgoUrl)

/** A request as the deep-link handler passes it on. */
typealias NavigationRequest = ContentRequest

typealias ContentItem = ContentTabConfiguration

typealias TabConfig = ContentConfig

/** The login workflow the coordinator is handed. */
typealias ContentEvents = LoginWorkflowDependencies

/** The content controller, as the coordinator holds it: by its back handling. */
typealias MultiSecondary = Condition

/** The content controller under the name its init and error blocks use. */
typealias Multi2 = ContentPipelineController

val ContentTabConfiguration.tabId: String get() = id

val ContentTabConfiguration.url: link.LinkData get() = rootUrl

val ContentTabConfiguration.icon: String get() = iconName

/** Kotlin form of the switch: select [index], reloading its root when it is already selected. */
suspend fun ContentPipelineController2.switchPipelineSuspend(index: Int, doRefresh: Boolean, dismissHiddenPipelines: Boolean) =
    applyActiveIndex(index, doRefresh, dismissHiddenPipelines)

fun ContentPipelineController2.sendPipelineRequest(holder: ContentPipeline, doRefresh: Boolean) =
    ContentPipelineController2.sendPipelineRequest(holder, doRefresh)

/** The content coordinator under the name its screen-state blocks use. */
typealias ContentInitializer = Modo4ContentInitializer

/** The active tab's pipeline, null while none is active. */
fun PipelineState.activePipeline(): ContentPipeline? = pipelines.getOrNull(activePipelineIndex)

/** The tab pipelines as they change, as the stack-size block reads them. */
val ContentPipelineController2.pipelineStates get() = pipelineStateFlow

/** How many requests the stack holds, as it changes. */
val contentstack.ContentStack.stackSize: kotlinx.coroutines.flow.StateFlow<Int> get() = depth

/** The bottom bar's items, which a login under way disables. */
val bottomnavigation.BottomNavigationViewModel.items get() = menuItems

/** What a login given up on a tab's page leaves it to do: go back from the login to the page before. */
val ContentPipeline.actionHandler: Runnable get() = Runnable { contentStack.goBack() }

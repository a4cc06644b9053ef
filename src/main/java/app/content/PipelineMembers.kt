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

fun ContentRequest2.stackManipulation(): ContentStackManipulation? = contentStackManipulation

fun ContentRequest2.copy(popBackStackTo: ContentRequest?): ContentRequest2 =
    ContentRequest2(kgoUrl, requestParams, contentStackManipulation, origin, parentRequest, popBackStackTo, redirectedKgoUrl)

/** A request as the deep-link handler passes it on. */
typealias NavigationRequest = ContentRequest

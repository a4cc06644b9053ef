/*
 * Gives the content controller its own names for shared types through type aliases and small
 * adapters. Extension properties reach a pipeline's stack and turn the stack's top entry into a
 * flow of the request it shows. PipelineUpdateCoroutine packages the pipeline update as a block
 * for coroutineScope, so the controller can start it with one state.
 */
package app.content

import activity.ActivityLifecycleEvent
import contentstack.ContentStack
import content.pipeline.ContentPipeline
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Back handling, under the name the content controller implements it by. */
typealias BackNavigationHandler = Condition

/** The activities' lifecycle events, as the content controller reads them. */
class LifecycleEventFlow(events: Flow<ActivityLifecycleEvent>) : Flow<ActivityLifecycleEvent> by events

/** The lifecycle events of the app's screen only. */
typealias FilteredLifecycleEventFlow = ModuleActivityFlow

/** The screen resuming (true) and pausing (false). */
typealias LifecycleActionFlow = ResumedStateFlow

/** What a tab shows: the request on top of its stack. */
typealias ContentProvider = ContentRequest

/** Where a tab's content comes from: its stack. */
val ContentPipeline.source: ContentStack get() = contentStack

/** The request on top of the stack, null while it is empty. */
val ContentStack.contentProviderState: Flow<ContentProvider?> get() = topEntry.map { it?.request }

/** Rebuilds the controller's view models for a new set of pipelines and runs them. */
class PipelineUpdateCoroutine(private val owner: ContentPipelineController, private val state: PipelineState) : suspend (CoroutineScope) -> Unit {
    /**
     * Delegates to updatePipelines on the scope passed in, which ties that work to the scope's
     * lifetime.
     */
    override suspend fun invoke(scope: CoroutineScope) = scope.updatePipelines(owner, state)
}

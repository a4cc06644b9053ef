/*
 * Holds the tab pipelines and the active index as one immutable PipelineState, read through
 * pipelineStateFlow. Every change emits a whole new state on stateSetter, and pipelineStateFlow
 * picks it up as the latest value. switchPipelineSuspend changes the index or reloads the current
 * root, and submitRequest sends a request toward the active pipeline. isSatisfied acts as the
 * back-press condition. Root reloads reach a pipeline through its requestHandler, and work
 * launched here runs in pipelineScope, on the main dispatcher.
 */
package app.content;

import java.util.List;

import link.LinkData;
import contentstack.ContentStack;
import content.pipeline.ContentPipeline;
import app.pipeline.ContentRequestPipelineCreator;
import app.request.RequestParams;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the list of content pipelines and which one is active, and handles back presses across
 * them.
 */
public final class TabPipelineManager implements Condition {
    public final ContentRequestPipelineCreator pipelineCreator;
    /**
     * Has no replay, no buffer and SUSPEND overflow, so emit suspends until every current
     * subscriber has taken the value. With no subscriber the value is dropped, and nothing is kept
     * for late subscribers.
     */
    public final kotlinx.coroutines.flow.MutableSharedFlow stateSetter;
    /**
     * Read-only view of stateSetter that replays nothing, so a collector only sees states emitted
     * after it subscribes; pipelineStateFlow is where the latest one is kept.
     */
    public final kotlinx.coroutines.flow.SharedFlow pipelineState;

    public final kotlinx.coroutines.CoroutineScope pipelineScope;
    public final kotlinx.coroutines.CoroutineScope scope;
    /**
     * The single source of the current PipelineState; each method reads its value at call time
     * rather than keeping a copy.
     */
    public final kotlinx.coroutines.flow.StateFlow<PipelineState> pipelineStateFlow;
    public final int pipelineLimit;

    public TabPipelineManager(kotlinx.coroutines.CoroutineScope coroutineScope, ContentRequestPipelineCreator contentRequestPipelineCreator) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(contentRequestPipelineCreator, "contentRequestPipelineCreator");
        this.pipelineCreator = contentRequestPipelineCreator;
        // Pipeline limit is fixed at 5.
        this.pipelineLimit = 5;
        // Adding the main dispatcher keeps the caller's job, so coroutines launched here are
        // cancelled with the caller's scope.
        this.pipelineScope = kotlinx.coroutines.CoroutineScopeKt.plus(coroutineScope, kotlinx.coroutines.Dispatchers.getMain());
        this.scope = this.pipelineScope;
        this.stateSetter = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        // pipelineStateFlow below is collected from stateSetter in the caller's scope, not
        // pipelineScope, and started eagerly, so it keeps collecting for the life of that scope.
        this.pipelineState = kotlinx.coroutines.flow.FlowKt.asSharedFlow(this.stateSetter);
        // Starts with an empty list and active index -1, so no pipeline is active until a new
        // state is emitted.
        this.pipelineStateFlow = kotlinx.coroutines.flow.FlowKt.stateIn(this.stateSetter, coroutineScope, kotlinx.coroutines.flow.SharingStarted.Companion.getEagerly(), new PipelineState(CollectionsKt.emptyList(), -1));
    }

    /**
     * Switches to another pipeline, or reloads the current one when the index is unchanged.
     */
    public static Object switchPipelineSuspend(TabPipelineManager manager, int index, boolean reload, boolean force, Continuation continuation) {
        // Example: with pipelines [a, b] and active 0, index 1 emits ([a, b], 1). Index 0 with
        // reload true sends a's root request, and index 0 with reload false does nothing.
        PipelineState pipelineState = manager.pipelineStateFlow.getValue();
        ContentPipeline contentPipeline = CollectionsKt.getOrNull(pipelineState.pipelines, pipelineState.activePipelineIndex);
        // Does nothing while no pipeline is active, such as in the initial -1 state, even if the
        // target index is valid.
        if (contentPipeline == null) {
            return Unit.INSTANCE;
        }
        // The target index is not range-checked; the list is kept and only the index changes. A
        // switch never reloads.
        if (index != pipelineState.activePipelineIndex) {
            kotlinx.coroutines.flow.MutableSharedFlow stateSetter = manager.stateSetter;
            List<ContentPipeline> pipelines = pipelineState.pipelines;
            Intrinsics.checkNotNullParameter(pipelines, "pipelines");
            Object emitResult = stateSetter.emit(new PipelineState(pipelines, index), continuation);
            // Passes the suspended marker through so the caller suspends until the emit completes.
            return emitResult == CoroutineSingletons.COROUTINE_SUSPENDED ? emitResult : Unit.INSTANCE;
        }
        // Same index: reload decides whether anything is sent, and force is passed on to override
        // the depth check in sendPipelineRequest.
        if (reload) {
            sendPipelineRequest(contentPipeline, force);
        }
        return Unit.INSTANCE;
    }

    /**
     * The active index is read at call time, so the request goes to the pipeline that is active
     * now even if a switch follows.
     */
    public static void submitRequest(TabPipelineManager manager, ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        // Returns at once. The coroutine is dispatched to the main dispatcher, so it runs after
        // this call returns, even on the main thread.
        kotlinx.coroutines.BuildersKt.launch(manager.pipelineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddContentRequestToPipelineCoroutine(manager, manager.pipelineStateFlow.getValue().activePipelineIndex, false, contentRequest));
    }

    /** The request that (re)loads a tab's root page, at [contentUrl], replacing its whole stack. */
    public static WebContentRequest rootRequest(LinkData rootLink, String contentUrl) {
        // Mask 120 sets bits 8, 16, 32 and 64, so origin becomes DEFAULT and parentRequest null.
        // Bit 4 is clear, so ReplaceEntireStack is kept.
        return new WebContentRequest(rootLink, new RequestParams(contentUrl, null, null, true, 22), ContentStackManipulation.ReplaceEntireStack.INSTANCE, null, null, 120);
    }

    /**
     * Hands the root request straight to the pipeline's requestHandler on the calling thread; the
     * handler's result is not used.
     */
    public static void sendPipelineRequest(ContentPipeline pipeline, boolean force) {
        Intrinsics.checkNotNullParameter(pipeline, "<this>");
        // Skipped when the stack is already at depth 1 unless force is set; any other depth,
        // including 0, reloads.
        if (pipeline.contentStack.depth.getValue() != 1 || force) {
            // Example: depth 3 with force false reloads, and depth 1 with force false is skipped.
            // Depth 1 with force true reloads.
            LinkData rootLink = pipeline.rootLink;
            String contentUrl = rootLink.getUrl();
            WebContentRequest request = null;
            // A root link without a URL sends nothing.
            if (contentUrl != null) {
                request = rootRequest(rootLink, contentUrl);
            }
            if (request != null) {
                pipeline.requestHandler.handle(request);
            }
        }
    }

    /**
     * Back handling: first pop the active stack, otherwise fall back to the first pipeline.
     */
    @Override
    public final boolean isSatisfied() {
        PipelineState pipelineState = this.pipelineStateFlow.getValue();
        List<ContentPipeline> pipelines = pipelineState.pipelines;
        int index = pipelineState.activePipelineIndex;
        ContentPipeline contentPipeline = CollectionsKt.getOrNull(pipelines, index);
        if (contentPipeline != null) {
            ContentStack contentStack = contentPipeline.contentStack;
            // A true goBack means the stack consumed the press, so the active index is left as it
            // is.
            if (contentStack != null && contentStack.goBack()) {
                return true;
            }
        }
        // Any index other than 0, including the initial -1, runs the loader and reports the back
        // press as handled; at index 0 it returns false.
        boolean handled = index != 0;
        InitialPipelineLoader initialPipelineLoader = new InitialPipelineLoader(pipelines, this);
        if (handled) {
            initialPipelineLoader.invoke();
        }
        return handled;
    }

    /**
     * Instance form of submitRequest for callers holding the manager.
     */
    public final void addContentRequestToPipelineAtCurrentIndex(ContentRequest contentRequest) {
        submitRequest(this, contentRequest);
    }

    /** Reloads the root of every tab but the active one. */
    public final void refreshAllButActiveTab() {
        // Returns at once; the work runs in a coroutine on pipelineScope, so it is cancelled with
        // the constructor's scope.
        kotlinx.coroutines.BuildersKt.launch(this.pipelineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshAllButActiveTab(this, null));
    }
}

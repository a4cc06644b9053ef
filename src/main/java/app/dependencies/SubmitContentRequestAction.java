/*
 * Bridges a non-suspending callback to the content pipeline. Each invoke reads the current
 * TabPipelineManager from the dependencies, starts AddContentRequestToPipelineCoroutine in its
 * pipelineScope, and returns Unit without waiting.
 */
package app.dependencies;

import app.content.AddContentRequestToPipelineCoroutine;
import app.content.TabPipelineManager;
import app.content.WebContentRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Lambda that forwards a content request into the content pipeline coroutine.
public final class SubmitContentRequestAction extends Lambda<Unit> implements Function1<WebContentRequest, Unit> {

    /**
     * The pipeline is read from this on every invoke, so each call sees whatever
     * getContentPipeline returns at that moment.
     */
    public final EntryPointDependenciesImpl dependencies;

    public SubmitContentRequestAction(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final Unit invoke(WebContentRequest contentRequest) {
        // A null request fails here, so no coroutine is launched for it.
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        TabPipelineManager contentPipeline = this.dependencies.getContentPipeline();
        // Launched in the pipeline's own scope, so this may return before the request is added.
        // The 0 and false are passed through unchanged.
        kotlinx.coroutines.BuildersKt.launch(contentPipeline.pipelineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddContentRequestToPipelineCoroutine(contentPipeline, 0, false, contentRequest));
        // Unit is returned whether or not the launched coroutine later succeeds.
        return Unit.INSTANCE;
    }
}

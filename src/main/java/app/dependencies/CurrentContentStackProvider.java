/*
 * Supplies, on each call, the store of whichever pipeline holder the content pipeline's state
 * points to at that moment.
 */
package app.dependencies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.content.PipelineState;
import content.pipeline.PipelineHolder;
import common.PipelineUtils;

/**
 * Returns the store of the pipeline holder for the current pipeline state. It reads the flow's
 * current value without waiting.
 */
public final class CurrentContentStackProvider extends Lambda implements Function0 {
    public final EntryPointDependenciesImpl dependencies;

    public CurrentContentStackProvider(EntryPointDependenciesImpl dependencies) {
        // Lambda's argument is the arity, 0 for a Function0.
        super(0);
        this.dependencies = dependencies;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Reading StateFlow.value never suspends, so every invoke sees the latest state; the cast
        // assumes that flow carries PipelineState.
        PipelineHolder pipelineHolder = PipelineUtils.currentPipeline((PipelineState) this.dependencies.getContentPipeline().pipelineStateFlow.getValue());
        // A state without a holder gives null rather than an error.
        if (pipelineHolder != null) {
            return pipelineHolder.store;
        }
        return null;
    }
}

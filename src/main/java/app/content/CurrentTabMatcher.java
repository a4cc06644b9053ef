/*
 * A function reference bound to a ContentPipelineController. It tells whether a given pipeline
 * holder is the one that the controller's pipeline state currently points to.
 */
package app.content;

import common.PipelineUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import content.pipeline.PipelineHolder;

public final class CurrentTabMatcher extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
    public CurrentTabMatcher(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        PipelineHolder pipelineHolder = (PipelineHolder) obj;
        // A null holder fails this check before any comparison is made.
        Intrinsics.checkNotNullParameter(pipelineHolder, "p0");
        // The state flow's value is read at call time, so the answer follows the latest state.
        return Boolean.valueOf(Intrinsics.areEqual(PipelineUtils.currentPipeline(((ContentPipelineController) this.receiver).pipelineFlow.state.getValue()), pipelineHolder));
    }
}

/*
 * Holds the saved state of a suspended ContentRequestPipelineCreator.onPopContent call: the
 * intake, the content request, the value it resumes with, and a step label. On resumption,
 * invokeSuspend stores that value, marks label, and calls onPopContent again with this object.
 * onPopContent can then pick up from its saved fields rather than from its arguments.
 */
package content.pipeline;

import app.content.ContentRequest;
import app.pipeline.ContentRequestPipelineCreator;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "welbemex.kurogo.content.pipeline.ContentRequestPipelineCreator", f = "ContentRequestPipelineCreator.kt", l = 91, m = "onPopContent")
public final class OnPopContentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContentRequestIntake intake;
    public final ContentRequestPipelineCreator creator;
    public ContentRequest content;
    public Object result;
    public int label;

    /**
     * Saved state for a suspended onPopContent call. The creator is kept so the call can be
     * re-entered with this object.
     */
    public OnPopContentContinuation(ContentRequestPipelineCreator creator, kotlin.coroutines.Continuation<? super OnPopContentContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.creator = creator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, while the lower bits still hold the
        // step to continue from.
        this.label |= Integer.MIN_VALUE;
        // The other arguments are null because the saved state lives in this continuation's
        // fields.
        return ContentRequestPipelineCreator.onPopContent(this.creator, null, null, null, this);
    }
}

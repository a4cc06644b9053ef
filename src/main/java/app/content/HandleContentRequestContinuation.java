/*
 * Holds the suspended state of ContentPipelineController.handleContentRequest. The saved fields
 * carry its locals across suspension, label records where to resume, and result receives the value
 * it was resumed with.
 */
package app.content;

import app.binding.ContentSectionViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2", f = "Multi2.kt", l = {191, 195}, m = "handleContentRequest")
public final class HandleContentRequestContinuation extends ContinuationImpl {
    public ContentPipelineController savedController;
    public ContentPipelineController.PipelineViewModel savedState;
    public Object savedValue;
    public ContentSectionViewModel savedEventViewModel;
    public Object result;
    public int label;
    public final ContentPipelineController controller;

    public HandleContentRequestContinuation(ContentPipelineController controller, Continuation<? super HandleContentRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as being resumed, so handleContentRequest
        // can tell it is getting its own continuation back.
        this.label |= Integer.MIN_VALUE;
        // The suspended call is resumed by passing this object back in. Its saved fields, not the
        // null arguments, hold the request state.
        return ContentPipelineController.handleContentRequest(this.controller, null, null, this);
    }
}

/*
 * Holds the suspended state of ContentRequestRunner.handleWebRequest, which can pause at two
 * points. The saved fields keep the method's locals (runner, view models, pipeline holder,
 * callbacks and wrapping request) across a pause. When a result arrives, invokeSuspend re-enters
 * handleWebRequest with this object.
 */
package app.content;

import content.pipeline.PipelineHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.binding.ContentSectionViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.content.stack.WebContentRequestViewModel;

@DebugMetadata(
   f = "ContentRequestRunner.kt",
   l = {113, 114},
   m = "handleWebRequest",
   c = "welbemex.kurogo.content.ContentRequestRunner"
)
public final class HandleWebRequestContinuation extends ContinuationImpl {
   // Nothing in this class writes these fields; they hold values for handleWebRequest across a
   // pause.
   public ContentRequestRunner savedRunner;
   public WebContentRequestViewModel savedWebRequest;
   public ContentSectionViewModel savedHandler;
   public PipelineHolder savedHolder;
   public Function1 savedUnaryCallback;
   public Function0 savedCallback;
   public Function2 savedBinaryCallback;
   public WrappingContentRequest savedRequest;
   public Object result;
   public int label;
   public final ContentRequestRunner runner;

   public HandleWebRequestContinuation(ContentRequestRunner runner, Continuation<? super HandleWebRequestContinuation> completion) {
      super((Continuation) completion);
      this.runner = runner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks this call as a resumption.
      this.label |= Integer.MIN_VALUE;
      // Every ordinary argument is null here, and the resumed call works from this continuation
      // instead.
      return this.runner.handleWebRequest(null, null, null, null, null, null, this);
   }
}

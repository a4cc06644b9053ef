/*
 * Holds the suspended state of ContentRequestRunner.handleResponse: the value it resumes with and
 * the label of where it stopped. On resumption it records the value, flags the label and calls
 * handleResponse again with itself, so the method continues instead of starting over.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   f = "ContentRequestRunner.kt",
   l = {197, 201},
   m = "handleResponse",
   c = "welbemex.kurogo.content.ContentRequestRunner"
)
public final class HandleResponseContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ContentRequestRunner runner;

   public HandleResponseContinuation(ContentRequestRunner runner, Continuation<? super HandleResponseContinuation> completion) {
      super((Continuation) completion);
      this.runner = runner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks this call as a resumption.
      this.label |= Integer.MIN_VALUE;
      return this.runner.handleResponse(this);
   }
}

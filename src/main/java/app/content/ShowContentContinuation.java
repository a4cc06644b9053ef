/*
 * Holds the suspended state of ContentRequestRunner.showContent, which pauses at one point. The
 * callback field keeps a Function0 across that pause. invokeSuspend re-enters showContent with
 * null arguments and this object, so the method resumes from its saved label.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;

@DebugMetadata(
   f = "ContentRequestRunner.kt",
   l = {224},
   m = "showContent",
   c = "welbemex.kurogo.content.ContentRequestRunner"
)
public final class ShowContentContinuation extends ContinuationImpl {
   // Not set in this class; it holds a value for showContent across the pause.
   public Function0 callback;
   public Object result;
   public int label;
   public final ContentRequestRunner runner;

   public ShowContentContinuation(ContentRequestRunner runner, Continuation<? super ShowContentContinuation> completion) {
      super((Continuation) completion);
      this.runner = runner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks this call as a resumption.
      this.label |= Integer.MIN_VALUE;
      return this.runner.showContent(null, null, this);
   }
}

package app.content;

import context.Continuation;
import n9.ContinuationImpl;
import n9.DebugMetadata;
import s9.Function0;

@DebugMetadata(
   f = "ContentRequestRunner.kt",
   l = {224},
   m = "showContent",
   c = "welbemex.kurogo.content.ContentRequestRunner"
)
public final class ShowContentContinuation extends ContinuationImpl {
   // Holds the callback while showContent is suspended.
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
      // Re-enters showContent with this object as the continuation.
      return this.runner.showContent(this, null, null, null, null);
   }
}

/*
 * A coroutine body that sends a request, with flag true, for every tab pipeline except the active
 * one. It walks the pipeline list from the manager's state flow, counting positions, and skips the
 * position equal to the active index. With three pipelines and index 1 active, requests go to 0
 * and 2, and an empty list sends nothing.
 */
package app.content;

import content.pipeline.ContentPipeline;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   f = "Multi.kt",
   l = {},
   m = "invokeSuspend",
   c = "welbemex.kurogo.content.Multi$refreshAllButActiveTab$1"
)
public final class RefreshAllButActiveTab extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TabPipelineManager manager;

   public RefreshAllButActiveTab(TabPipelineManager manager, Continuation<? super RefreshAllButActiveTab> completion) {
      super(2, (Continuation) completion);
      this.manager = manager;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Builds a fresh instance bound to the same manager; the value argument is not used.
      return (Continuation<Unit>) (Continuation) new RefreshAllButActiveTab(this.manager, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RefreshAllButActiveTab) (Object) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      TabPipelineManager manager = this.manager;
      int index = 0;
      for (Object item : manager.pipelineStateFlow.getValue().pipelines) {
         int nextIndex = index + 1;
         // The index only goes negative after int overflow, which throwIndexOverflow reports by
         // throwing.
         if (index < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
            throw null;
         }

         ContentPipeline pipeline = (ContentPipeline) item;
         // Re-reads the flow on each pass, so a state change mid-loop can alter which index is
         // skipped but not the list being walked.
         if (index != manager.pipelineStateFlow.getValue().activePipelineIndex) {
            TabPipelineManager.sendPipelineRequest(pipeline, true);
         }
         index = nextIndex;
      }

      return Unit.INSTANCE;
   }
}

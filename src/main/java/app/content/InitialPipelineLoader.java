/*
 * A zero-argument callback that starts the tab pipelines. It launches an UpdateActiveIndexAction
 * for index 0 in the manager's coroutine scope, then sends a request for the first pipeline. The
 * pipeline list is fixed at construction.
 */
package app.content;

import content.pipeline.ContentPipeline;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InitialPipelineLoader extends Lambda implements Function0 {
   public final TabPipelineManager manager;
   public final List<ContentPipeline> pipelines;

   public InitialPipelineLoader(List pipelines, TabPipelineManager manager) {
      super(0);
      this.manager = manager;
      this.pipelines = pipelines;
   }

   @Override
   public final Object invoke() {
      TabPipelineManager manager = this.manager;
      UpdateActiveIndexAction update = new UpdateActiveIndexAction(manager, 0, false);
      // Starts the update in the manager's coroutine scope.
      kotlinx.coroutines.BuildersKt.launch(manager.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, update);
      // getOrNull yields null on an empty list, so with no pipelines only the index update
      // happens.
      ContentPipeline pipeline = CollectionsKt.getOrNull(this.pipelines, 0);
      if (pipeline != null) {
         // Sent with false, whereas RefreshAllButActiveTab passes true.
         TabPipelineManager.sendPipelineRequest(pipeline, false);
      }

      return Unit.INSTANCE;
   }
}

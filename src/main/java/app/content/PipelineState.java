/*
 * An immutable snapshot of the tab pipelines and of which one is active, compared by value on both
 * fields. RefreshAllButActiveTab reads it from the manager's state flow and skips the pipeline at
 * activePipelineIndex.
 */
package app.content;

import content.pipeline.ContentPipeline;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PipelineState {
   public final List<ContentPipeline> pipelines;
   /**
    * Nothing checks the range here; with an index outside the list, RefreshAllButActiveTab skips
    * no pipeline.
    */
   public final int activePipelineIndex;

   public PipelineState(List<ContentPipeline> pipelines, int activePipelineIndex) {
      this.pipelines = pipelines;
      this.activePipelineIndex = activePipelineIndex;
   }

   /** What tells one set of pipelines from another: the list itself, whatever tab is active. */
   public final Object getToken() {
      // Two states that differ only in their active index share a token but are not equal.
      return this.pipelines;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PipelineState)) {
         return false;
      } else {
         PipelineState state = (PipelineState) other;
         if (!Intrinsics.areEqual(this.pipelines, state.pipelines)) {
            return false;
         } else {
            return this.activePipelineIndex == state.activePipelineIndex;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Integer.hashCode returns the int itself, so a list hash of 7 with index 2 gives 7 * 31 + 2
      // = 219.
      int result = this.pipelines.hashCode() * 31;
      return Integer.hashCode(this.activePipelineIndex) + result;
   }

   @Override
   public final String toString() {
      return "PipelineState(pipelines=" + this.pipelines + ", activePipelineIndex=" + this.activePipelineIndex + ")";
   }
}

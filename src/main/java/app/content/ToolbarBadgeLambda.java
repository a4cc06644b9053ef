/*
 * A suspending three-argument function that combines a visibility flag with a tab badge state. A
 * true flag yields ContentTabSource.Badged, otherwise the given state passes through unchanged:
 * (true, s) gives Badged and (false, s) gives s. Each invoke copies its arguments into a new
 * instance and runs the body at once, so the receiver's own fields are not touched.
 */
package app.content;

import bottomnavigation.ContentTabSource;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(
   f = "Modo4ContentInitializer.kt",
   l = {},
   m = "invokeSuspend",
   c = "welbemex.kurogo.content.Modo4ContentInitializer$toolbarUserMenuBadgeConfiguration$2"
)
public final class ToolbarBadgeLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public boolean badgeVisible;
   public ContentTabSource badgeState;

   // The arity goes to SuspendLambda, and invoke creates new instances with 3.
   public ToolbarBadgeLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object visible, Object state, Object completion) {
      // The first argument must be a non-null Boolean, since a null fails on unboxing.
      boolean badgeVisible = (Boolean) visible;
      ContentTabSource badgeState = (ContentTabSource) state;
      ToolbarBadgeLambda lambda = new ToolbarBadgeLambda(3, (Continuation) completion);
      lambda.badgeVisible = badgeVisible;
      lambda.badgeState = badgeState;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      boolean badgeVisible = this.badgeVisible;
      ContentTabSource badgeState = this.badgeState;
      // A visible badge replaces the current state.
      return badgeVisible ? ContentTabSource.Badged.INSTANCE : badgeState;
   }
}

/*
 * Coroutine body without suspension points. invoke builds a fresh instance through create, and its
 * invokeSuspend only rethrows a failed incoming result before returning Unit. The NetworkState
 * argument is cast but not stored, so running it does nothing with the state.
 */
package app.api;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "welbemex.kurogo.api.updated.ApiSequencer$_siteConfig$2",
   f = "ApiSequencer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SiteConfigSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public SiteConfigSuspendLambda() {
      super(0, (Continuation)null);
      // This constructor always fails.
      throw null;
   }

   public SiteConfigSuspendLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Arity 2 matches the two parameters of Function2; the value argument is dropped.
      return (Continuation<Unit>)(Continuation)(new SiteConfigSuspendLambda(2, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // A non-null argument that is not a NetworkState makes this cast throw ClassCastException.
      return ((SiteConfigSuspendLambda)(Object)this.create((NetworkState)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // throwOnFailure rethrows the exception carried by a failed Result; a successful one passes
      // through.
      ResultKt.throwOnFailure(result);
      return Unit.INSTANCE;
   }
}

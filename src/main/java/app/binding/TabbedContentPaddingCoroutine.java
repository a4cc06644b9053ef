/*
 * Handles each emitted Insets value. create stores it on a fresh instance that shares the binding,
 * and invoke casts the first argument to Insets and runs the body. invokeSuspend sets the root's
 * bottom padding from it and leaves the other three sides as they are.
 */
package app.binding;

import android.view.View;
import androidx.core.graphics.Insets;
import app.databinding.TabbedContentViewModelBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies the bottom window inset as bottom padding of the root view.
 */
@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.TabbedContentViewModelBinder$bind$1", f = "TabbedContentViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class TabbedContentPaddingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;
   public final TabbedContentViewModelBinding binding;

   public TabbedContentPaddingCoroutine(TabbedContentViewModelBinding binding, Continuation<? super TabbedContentPaddingCoroutine> continuation) {
      super(2, (Continuation) continuation);
      this.binding = binding;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      TabbedContentPaddingCoroutine coroutine = new TabbedContentPaddingCoroutine(this.binding, (Continuation) continuation);
      coroutine.value = value;
      return (Continuation<Unit>) (Continuation) coroutine;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((TabbedContentPaddingCoroutine) (Object) create((Insets) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      Insets insets = (Insets) this.value;
      View root = this.binding.rootView;
      // Fails with the quoted expression in its message if the binding's root is null.
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      int bottom = insets.bottom;
      // Bottom padding is replaced, not added to. With padding 8, 8, 8, 0 and an inset bottom of
      // 48, the result is 8, 8, 8, 48, and a later inset of 0 sets it back to 0.
      root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), bottom);
      return Unit.INSTANCE;
   }
}

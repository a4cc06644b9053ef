/*
 * Runs once per site theme value. create stores the value on a fresh instance that shares the
 * binding. invoke casts the first argument to SiteTheme and runs the body at once, and
 * invokeSuspend paints the root view with the theme's body background color.
 */
package app.binding;

import app.databinding.TabbedContentViewModelBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.theme.SiteTheme;

/**
 * Applies the site theme's background color to the root view.
 */
@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.TabbedContentViewModelBinder$bind$2", f = "TabbedContentViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class TabbedContentBackgroundCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;
   public final TabbedContentViewModelBinding binding;

   public TabbedContentBackgroundCoroutine(TabbedContentViewModelBinding binding, Continuation<? super TabbedContentBackgroundCoroutine> continuation) {
      super(2, (Continuation) continuation);
      this.binding = binding;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      TabbedContentBackgroundCoroutine coroutine = new TabbedContentBackgroundCoroutine(this.binding, (Continuation) continuation);
      // The instance this is created from keeps value unset, and only the copy carries the theme.
      coroutine.value = value;
      return (Continuation<Unit>) (Continuation) coroutine;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((TabbedContentBackgroundCoroutine) (Object) create((SiteTheme) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure, before the value is read.
      ResultKt.throwOnFailure(result);
      SiteTheme theme = (SiteTheme) this.value;
      // The theme is read without a null check, so it must be non-null. A later theme simply
      // replaces the earlier background.
      this.binding.rootView.setBackgroundColor(theme.bodyBackgroundColor);
      return Unit.INSTANCE;
   }
}

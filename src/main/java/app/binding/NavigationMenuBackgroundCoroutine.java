/*
 * create copies each emitted theme into a fresh instance that shares the same binding, and
 * invokeSuspend reads that copy back to set the list's root background. The body has no suspension
 * point, so each run finishes in one step.
 */
package app.binding;

import android.content.res.Resources;
import android.view.View;
import androidx.core.content.res.ResourcesCompat;
import app.databinding.MenuListBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.theme.ThemeColors;

/**
 * Updates the menu background color when the theme emits, falling back to the default color
 * without a theme.
 */
@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.NavigationMenuViewModelBinder$bind$1", f = "NavigationMenuViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuBackgroundCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;
   public final MenuListBinding binding;

   public NavigationMenuBackgroundCoroutine(MenuListBinding binding, Continuation<? super NavigationMenuBackgroundCoroutine> continuation) {
      super(2, (Continuation) continuation);
      this.binding = binding;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      NavigationMenuBackgroundCoroutine coroutine = new NavigationMenuBackgroundCoroutine(this.binding, (Continuation) continuation);
      // Storing the emission on the new instance keeps each run's theme apart from the instance it
      // was created from, whose value stays unset.
      coroutine.value = value;
      return (Continuation<Unit>) (Continuation) coroutine;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Casts the first argument to ThemeColors before storing it, so a value of another type
      // fails here with a class cast error.
      return ((NavigationMenuBackgroundCoroutine) (Object) create((ThemeColors) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      ThemeColors theme = (ThemeColors) this.value;
      View root = this.binding.rootView;
      int color;
      if (theme != null) {
         color = theme.backgroundColor;
      } else {
         // The fallback color is resolved from the root view's resources on every such run, with
         // no theme passed to the lookup.
         Resources resources = root.getResources();
         color = ResourcesCompat.getColor(resources, com.dub.app.centralaz.R.color.defaultNavmenuBackgroundColor, null);
      }
      root.setBackgroundColor(color);
      return Unit.INSTANCE;
   }
}

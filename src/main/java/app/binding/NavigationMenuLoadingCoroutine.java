/*
 * Handles each emitted menu item list. create stores the list on a fresh instance. invokeSuspend
 * then toggles the loading indicator of the list binding and passes the same list to the search
 * controller adapter.
 */
package app.binding;

import android.view.View;
import app.databinding.MenuListBinding;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.adapter.SearchController;

/**
 * Shows the loading indicator while the menu list is empty and hands the items to the adapter.
 */
@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.NavigationMenuViewModelBinder$bind$2", f = "NavigationMenuViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuLoadingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;
   public final MenuListBinding binding;
   public final SearchController adapter;

   public NavigationMenuLoadingCoroutine(MenuListBinding binding, SearchController adapter, Continuation<? super NavigationMenuLoadingCoroutine> continuation) {
      super(2, (Continuation) continuation);
      this.binding = binding;
      this.adapter = adapter;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      NavigationMenuLoadingCoroutine coroutine = new NavigationMenuLoadingCoroutine(this.binding, this.adapter, (Continuation) continuation);
      // Only the copy holds the list, while the instance it is created from keeps a null value.
      coroutine.value = value;
      return (Continuation<Unit>) (Continuation) coroutine;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((NavigationMenuLoadingCoroutine) (Object) create((List) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // The list must be non-null, because isEmpty is called on it directly.
      List items = (List) this.value;
      View loadingIndicator = this.binding.navigationMenuLoadingIndicator;
      Intrinsics.checkNotNullExpressionValue(loadingIndicator, "navigationMenuLoadingIndicator");
      // Visibility 0 shows the indicator and 8 hides it without reserving space. An empty list
      // shows it, and a list of three items hides it.
      loadingIndicator.setVisibility(items.isEmpty() ? 0 : 8);
      // The list is submitted even when it is empty, so the adapter always gets the latest
      // emission and not only non-empty ones.
      this.adapter.submitList(items);
      return Unit.INSTANCE;
   }
}

/*
 * Runs once per footer click. Each emission creates a fresh instance bound to the same view model.
 * Its body looks up the footer's link string in the link registry and hands any entry it finds to
 * the view model's click callback. The emitted value itself is ignored, so only the footer held by
 * the view model decides what is opened.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import link.LinkEntry;
import link.LinkRegistry;

/**
 * Passes the footer's link to the link callback when the footer is clicked.
 */
@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.MenuFooterViewModelBinder$bind$1$1", f = "MenuFooterViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class MenuFooterLinkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MenuFooterViewModel viewModel;

   public MenuFooterLinkCoroutine(MenuFooterViewModel viewModel, Continuation<? super MenuFooterLinkCoroutine> continuation) {
      super(2, (Continuation) continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      // The emitted value is dropped, so the new instance carries only the view model.
      return (Continuation<Unit>) (Continuation) new MenuFooterLinkCoroutine(this.viewModel, (Continuation) continuation);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((MenuFooterLinkCoroutine) (Object) create((Unit) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MenuFooterViewModel footerViewModel = this.viewModel;
      String linkUrl = footerViewModel.footer.link;
      if (linkUrl != null) {
         // A footer without a link, or a link string with no registry entry, makes the click do
         // nothing.
         LinkEntry link = LinkRegistry.lookup(linkUrl);
         if (link != null) {
            footerViewModel.onLinkClick.invoke(link);
         }
      }
      return Unit.INSTANCE;
   }
}

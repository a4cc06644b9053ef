/*
 * A menu-link click handler that runs as a suspend lambda. Each invocation creates a fresh copy
 * bound to the same view model and runs its body in one step. When the view model has a resolved
 * link, the body passes it to onClick. The body never suspends, so every call finishes before it
 * returns.
 */
package app.binding;

import link.LinkData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 *  Invokes the view-model's click handler with the resolved link, if there is one
 */

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.NavigationMenuLinkViewModelBinder$bind$1", f = "NavigationMenuLinkViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class MenuLinkClickAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     *  The view-model
     */

    public final MenuLinkViewModel viewModel;

    /**
     *  Constructs a MenuLinkClickAction
     *
     *  @param  viewModel   The view-model
     *  @param  completion  The continuation to call when done
     */

    public MenuLinkClickAction(MenuLinkViewModel viewModel, Continuation<? super MenuLinkClickAction> completion) {

        // Arity 2 covers the click value and the continuation. The completion is passed on to the
        // coroutine machinery as given.
        super(2, (Continuation) completion);

        this.viewModel = viewModel;
    }

    /**
     *  Constructs a continuation
     *
     *  @param  value       The value
     *  @param  completion  The completion to call when done
     *
     *  @return The continuation
     */

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {

        // create ignores value and returns a fresh instance bound to the same view-model, so every
        // invocation runs its own copy.
        return (Continuation<Unit>) (Continuation) new MenuLinkClickAction(this.viewModel, (Continuation) completion);
    }

    /**
     *  Invokes the continuation
     *
     *  @param  value       The value
     *  @param  completion  The completion to call when done
     *
     *  @return The completed continuation
     */

    @Override
    public final Object invoke(Object value, Object completion) {

        // The value must be a Unit or the cast fails. The copy then runs with Unit as its resume
        // value, so throwOnFailure never throws on this path.
        return ((MenuLinkClickAction) (Object) create((Unit) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resume) {

        // The suspended marker is fetched but unused. There is no suspension point, so this body
        // runs to completion in a single call.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if resumed with a failed result, before any link is read.
        ResultKt.throwOnFailure(resume);

        MenuLinkViewModel viewModel = this.viewModel;
        // The link is read at click time; a null link means the click is ignored.
        LinkData linkData = (LinkData) viewModel.resolvedLink$delegate.getValue();

        if (linkData != null) {

            // The link is passed as read, and onClick runs on the caller's thread during this
            // invocation.
            viewModel.onClick.invoke(linkData);
        }

        // Unit marks normal completion; COROUTINE_SUSPENDED is never returned.
        return Unit.INSTANCE;
    }
}

/*
 * A one-shot coroutine body that sets the toolbar's navigation action and enabled flag from a
 * content stack's current depth; ToolbarUpdater runs it on the main dispatcher through
 * withContext. create makes a fresh instance with the same toolbar and stack for each start, and
 * invoke starts it. invokeSuspend does all the work in one step with no suspension point.
 */
package app.content;

import contentstack.ContentStack;
import app.toolbar.BackNavigation;
import app.toolbar.NoNavigation;
import app.toolbar.ToolbarViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Updates toolbar navigation and enabled state from the depth of a tab's content stack.
 */
public final class ToolbarNavigationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ToolbarViewModel toolbarState;
    public final ContentStack contentStack;

    public ToolbarNavigationCoroutine(ToolbarViewModel toolbarViewModel, ContentStack contentStack, Continuation<? super ToolbarNavigationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.toolbarState = toolbarViewModel;
        this.contentStack = contentStack;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ToolbarNavigationCoroutine(this.toolbarState, this.contentStack, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ToolbarNavigationCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Example: depth 3 shows a back action with the toolbar disabled, and depth 1 shows no
        // navigation with it enabled. Depth is read only when this runs, so the toolbar does not
        // follow later depth changes by itself.
        ResultKt.throwOnFailure(obj);
        // Depth above 1 shows a back action that pops this stack; depth 1 or less shows no
        // navigation.
        this.toolbarState.getNavigationActionState().setValue(this.contentStack.depth.getValue() > 1 ? new BackNavigation(new ToolbarBackAction(this.contentStack)) : NoNavigation.NONE);
        // Enabled only at depth exactly 1; depth 0 leaves it disabled and without navigation.
        this.toolbarState.getEnabled().setValue(Boolean.valueOf(this.contentStack.depth.getValue() == 1));
        return Unit.INSTANCE;
    }
}

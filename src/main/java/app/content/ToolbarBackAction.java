/*
 * Captures one content stack at construction, so the action always pops that stack even if the
 * active tab changes later. ToolbarNavigationCoroutine wraps it in BackNavigation.
 */
package app.content;

import contentstack.ContentStack;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Back action for the toolbar; the result of goBack is ignored.
 */
public final class ToolbarBackAction extends Lambda implements Function0 {
    public final ContentStack contentStack;

    public ToolbarBackAction(ContentStack contentStack) {
        super(0);
        this.contentStack = contentStack;
    }

    @Override
    public final Object invoke() {
        this.contentStack.goBack();
        return Unit.INSTANCE;
    }
}

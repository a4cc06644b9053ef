package app.content;

import contentstack.ContentStack;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Back action for the toolbar; the result of goBack is ignored.
 */
public final class Multi2TabInvokeAction extends Lambda implements Function0 {
    public final ContentStack tabSource;

    public Multi2TabInvokeAction(ContentStack contentStack) {
        super(0);
        this.tabSource = contentStack;
    }

    @Override
    public final Object invoke() {
        this.tabSource.goBack();
        return Unit.INSTANCE;
    }
}

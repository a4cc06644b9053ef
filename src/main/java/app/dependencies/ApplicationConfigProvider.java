/*
 * Supplies the config held by the given application each time it is called. The field is read on
 * every call, so a config replaced on the application is returned by the next call.
 */
package app.dependencies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import welbemex.kurogo.application.KurogoApplication;

public final class ApplicationConfigProvider extends Lambda implements Function0 {
    public final KurogoApplication application;

    public ApplicationConfigProvider(KurogoApplication application) {
        super(0);
        this.application = application;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.application.config;
    }
}

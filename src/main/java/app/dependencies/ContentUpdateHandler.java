/*
 * Shows each non-null content request on the modal content presenter, which is fetched from the
 * dependencies on every call, and returns Unit.
 */
package app.dependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.content.ContentRequest;

public final class ContentUpdateHandler extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl dependencies;

    public ContentUpdateHandler(EntryPointDependenciesImpl dependencies) {
        super(1);
        this.dependencies = dependencies;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ContentRequest it = (ContentRequest) obj;
        // A null request throws here instead of reaching show.
        Intrinsics.checkNotNullParameter(it, "it");
        this.dependencies.getModalContentPresenter().show(it);
        return Unit.INSTANCE;
    }
}

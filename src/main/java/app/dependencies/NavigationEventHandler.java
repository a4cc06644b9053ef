/*
 * Adds each non-null content request to the content pipeline at its current index. The pipeline is
 * fetched from the dependencies on every call.
 */
package app.dependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.content.ContentRequest;

public final class NavigationEventHandler extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl dependencies;

    public NavigationEventHandler(EntryPointDependenciesImpl dependencies) {
        super(1);
        this.dependencies = dependencies;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ContentRequest it = (ContentRequest) obj;
        // A null request throws here and leaves the pipeline unchanged.
        Intrinsics.checkNotNullParameter(it, "it");
        this.dependencies.getContentPipeline().addContentRequestToPipelineAtCurrentIndex(it);
        return Unit.INSTANCE;
    }
}

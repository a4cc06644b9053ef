/*
 * Turns each content load event into a fire-and-forget coroutine. The caller gets Unit back
 * without waiting for the launched work.
 */
package app.dependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.requests.ContentLoadEvent;

/**
 * Handles each load event by handing a new ContentLoadCoroutine, carrying the event, to
 * BuildersKt.launch with the dependencies' coroutineScope.
 */
public final class ContentLoadHandler extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl dependencies;

    public ContentLoadHandler(EntryPointDependenciesImpl dependencies) {
        super(1);
        this.dependencies = dependencies;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ContentLoadEvent it = (ContentLoadEvent) obj;
        // A null event throws here, before anything is launched.
        Intrinsics.checkNotNullParameter(it, "it");
        // Each call captures its own event in a new action and launches a separate coroutine, even
        // when the same event arrives twice.
        kotlinx.coroutines.BuildersKt.launch(dependencies.coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EmitUpdatedContentMessageAction(dependencies, it, null));
        return Unit.INSTANCE;
    }
}

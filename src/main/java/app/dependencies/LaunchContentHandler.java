package app.dependencies;

import app.request.LinkEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Lambda that launches a coroutine in the dependencies' scope to handle a link event.
public final class LaunchContentHandler extends Lambda<Unit> implements Function1<LinkEvent, Unit> {

    public final EntryPointDependenciesImpl dependencies;

    public LaunchContentHandler(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final Unit invoke(LinkEvent linkEvent) {
        Intrinsics.checkNotNullParameter(linkEvent, "it");
        EntryPointDependenciesImpl entryPointDependenciesImpl = this.dependencies;
        // This returns without waiting. EmitCachedPageUpdateAction gets the dependencies and the
        // event, and runs in the dependencies' coroutine scope, which may be after this call
        // returns.
        kotlinx.coroutines.BuildersKt.launch(entryPointDependenciesImpl.coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EmitCachedPageUpdateAction(entryPointDependenciesImpl, linkEvent, null));
        return Unit.INSTANCE;
    }
}

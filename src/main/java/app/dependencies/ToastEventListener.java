package app.dependencies;

import app.content.PluginNotFoundNotifier;
import content.pipeline.ContentRequestResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Lambda that passes a not-handled result to the notifier, with showToast as its callback.
public final class ToastEventListener extends Lambda<Unit> implements Function1<ContentRequestResult.NotHandled, Unit> {

    public final EntryPointDependenciesImpl dependencies;

    public ToastEventListener(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final Unit invoke(ContentRequestResult.NotHandled notHandled) {
        Intrinsics.checkNotNullParameter(notHandled, "it");
        // The toast callback is bound to these dependencies, so any toast uses its context. Behaves
        // the same as ToastRequestHandler.
        PluginNotFoundNotifier.notifyIfPluginNotFound(notHandled, new ToastDisplayFunction(1, this.dependencies, EntryPointDependenciesImpl.class, "showToast", "showToast(I)V", 0));
        return Unit.INSTANCE;
    }
}

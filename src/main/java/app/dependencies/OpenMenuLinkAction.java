/*
 * Packages EntryPointDependenciesImpl.openMenuLink as a one-argument callback. The dependencies
 * are captured once at construction, and every invoke passes them along with the link it receives.
 */
package app.dependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import link.LinkData;

/**
 * Opens a tapped menu link through the shared dependencies. The only return value is Unit.
 */
public final class OpenMenuLinkAction extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl dependencies;

    /**
     * The 1 given to Lambda is the arity, matching the single LinkData argument.
     */
    public OpenMenuLinkAction(EntryPointDependenciesImpl dependencies) {
        super(1);
        this.dependencies = dependencies;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LinkData it = (LinkData) obj;
        // A null link fails here, before openMenuLink is reached.
        Intrinsics.checkNotNullParameter(it, "it");
        EntryPointDependenciesImpl.openMenuLink(this.dependencies, it);
        return Unit.INSTANCE;
    }
}

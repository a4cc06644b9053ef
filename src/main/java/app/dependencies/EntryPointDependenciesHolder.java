/*
 * Keeps one dependencies object for the whole process and creates it lazily from the first
 * application passed in.
 */
package app.dependencies;

import kotlin.jvm.internal.Intrinsics;

import welbemex.kurogo.application.KurogoApplication;

public final class EntryPointDependenciesHolder {
    public static EntryPointDependenciesImpl dependencies;
    public static final EntryPointDependenciesHolder INSTANCE = new EntryPointDependenciesHolder();

    /**
     * synchronized on the holder, so threads racing on first use still share one instance. Later
     * calls ignore their application argument and return the object built first.
     */
    public final synchronized EntryPointDependencies getDependencies(KurogoApplication application) {
        EntryPointDependenciesImpl entryPointDependenciesImpl;
        Intrinsics.checkNotNullParameter(application, "application");
        entryPointDependenciesImpl = dependencies;
        if (entryPointDependenciesImpl == null) {
            entryPointDependenciesImpl = new EntryPointDependenciesImpl(application);
            dependencies = entryPointDependenciesImpl;
        }
        return entryPointDependenciesImpl;
    }
}

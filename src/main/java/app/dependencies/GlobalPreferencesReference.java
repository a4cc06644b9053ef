/*
 * Exposes ApplicationSettings.getGlobalPreferences as a no-argument function object, so a
 * Function0 consumer gets whatever the settings hold at the moment it calls.
 */
package app.dependencies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import core.ApplicationSettings;

/**
 * Function reference built with no receiver, owner or name. invoke reads the global preferences
 * afresh on each call. DEFAULT_VALUE is always 0.
 */
public final class GlobalPreferencesReference extends FunctionReferenceImpl implements Function0 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ApplicationSettings.getGlobalPreferences();
    }

    /**
     * It is protected, so only this package or a subclass can create it; it passes arity 0 with a
     * null owner, name and signature.
     */
    protected GlobalPreferencesReference() {
        super(0, null, null, null, 0);
    }
}

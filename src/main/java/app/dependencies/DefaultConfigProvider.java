/*
 * Gives the default ApplicationSettings as a no-argument function, calling
 * ApplicationSettings.getDefault() again on each invoke.
 */
package app.dependencies;

import core.ApplicationSettings;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference that returns the default ApplicationSettings.
public final class DefaultConfigProvider extends FunctionReferenceImpl implements Function0 {
    public static final int DEFAULT_VALUE = 0;

    protected DefaultConfigProvider() {
        // No receiver or owner is bound, since getting the defaults needs no instance.
        super(0, null, null, null, 0);
    }

    @Override
    public final Object invoke() {
        return ApplicationSettings.getDefault();
    }
}

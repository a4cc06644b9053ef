/*
 * Supplies the creation lambda for ViewBinderRegistry. invoke checks the scope and parameter
 * holder Koin passes, uses neither, and returns a registry built with no arguments;
 * SearchControllerFactory resolves this same type from the scope.
 */
package app.dependencies;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.viewbinding.ViewBinderRegistry;

/**
 * Koin single definition that creates a ViewBinderRegistry. Koin keeps one instance per container, so
 * all lookups share it.
 */
public final class ViewBinderRegistryDefinition extends Lambda implements Function2 {
    /**
     * The int goes to Lambda as the arity; invoke takes two arguments.
     */
    public ViewBinderRegistryDefinition(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Scope receiver = (Scope) p0;
        ParametersHolder it = (ParametersHolder) p1;
        Intrinsics.checkNotNullParameter(receiver, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ViewBinderRegistry();
    }
}

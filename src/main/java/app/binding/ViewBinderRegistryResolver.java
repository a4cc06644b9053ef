/*
 * Zero-argument function used as a Lazy initializer. It resolves ViewBinderRegistry from Koin by
 * its Kotlin class, with no qualifier and no parameters, in a scope chosen from the component it
 * was given.
 */
package app.binding;

import app.viewbinding.ViewBinderRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

/**
 * Looks up ViewBinderRegistry each time it is invoked. Any caching is left to the Lazy that wraps it.
 */
public final class ViewBinderRegistryResolver extends Lambda implements Function0 {
    /**
     * The component only decides which scope is used and which Koin instance is asked.
     */
    public final KoinComponent component;

    public ViewBinderRegistryResolver(KoinComponent component) {
        super(0);
        this.component = component;
    }

    /**
     * Each invoke performs a new lookup and returns the result without a cast.
     */
    @Override
    public final Object invoke() {
        // Koin's get throws if the chosen scope has no ViewBinderRegistry definition.
        KoinComponent component = this.component;
        // Resolves from the component's own scope if it has one, else from the root scope.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ViewBinderRegistry.class), null, null);
    }
}

/*
 * Supplies the InflaterRegistry the same way ContentBinderRegistryResolver supplies its registry.
 * It serves the binder's second lazy holder.
 */
package app.binding;

import app.viewbinding.InflaterRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

/**
 * Resolves InflaterRegistry. It uses the component's own scope when the component is a
 * KoinScopeComponent, and otherwise goes through component.getKoin().
 */
public final class InflaterRegistryResolver extends Lambda implements Function0 {
    public final KoinComponent component;

    public InflaterRegistryResolver(KoinComponent component) {
        super(0);
        this.component = component;
    }

    public final Object invoke() {
        KoinComponent component = this.component;
        // Every invoke does a fresh lookup. Inside the binder's lazy holder, the lookup happens on
        // first read.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(InflaterRegistry.class), null, null);
    }
}

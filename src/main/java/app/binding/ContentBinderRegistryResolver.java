/*
 * Supplies a ViewBinderRegistry to a lazy holder. Each call picks the component's own scope, or
 * Koin's root scope otherwise, and asks that scope for the registry type.
 */
package app.binding;

import app.viewbinding.ViewBinderRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

/**
 * Resolves ViewBinderRegistry. It uses the component's own scope when the
 * component is a KoinScopeComponent.
 */
public final class ContentBinderRegistryResolver extends Lambda implements Function0 {
    public final KoinComponent component;

    public ContentBinderRegistryResolver(KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override
    public Object invoke() {
        KoinComponent component = this.component;
        // No qualifier and no parameters are passed, so the lookup uses the plain type definition.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ViewBinderRegistry.class), null, null);
    }
}

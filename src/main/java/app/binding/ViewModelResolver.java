package app.binding;

import app.viewbinding.ContentStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Looks up ContentStore each time it is invoked. Any caching is left to the Lazy that wraps it.
 */
public final class ViewModelResolver extends Lambda implements Function0 {
    public final ld.a_2 component;

    public ViewModelResolver(ld.a_2 component) {
        super(0);
        this.component = component;
    }

    /**
     * Each invoke performs a new lookup and returns the result without a cast.
     */
    public final Object invoke() {
        ld.a_2 component = this.component;
        // Resolves from the component's own scope if it has one, else from the root scope.
        return (component instanceof ld.b_2 ? ((ld.b_2) component).a() : component.c().a.b).a(null, Reflection.getOrCreateKotlinClass(ContentStore.class));
    }
}

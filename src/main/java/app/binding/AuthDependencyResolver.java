package app.binding;

import app.viewbinding.ContentStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Despite the name, this resolves ContentStore. It uses the component's own scope when the
 * component is an ld.b_2.
 */
public final class AuthDependencyResolver extends Lambda implements Function0 {
    public final ld.a_2 component;

    public AuthDependencyResolver(ld.a_2 component) {
        super(0);
        this.component = component;
    }

    @Override
    public Object invoke() {
        ld.a_2 component = this.component;
        return (component instanceof ld.b_2 ? ((ld.b_2) component).a() : component.c().a.b).a(null, Reflection.getOrCreateKotlinClass(ContentStore.class));
    }
}

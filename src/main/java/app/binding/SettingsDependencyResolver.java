package app.binding;

import app.viewbinding.ContentIndex;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves ContentIndex. It uses the component's own scope when the component is an ld.b_2, and
 * otherwise goes through component.c().
 */
public final class SettingsDependencyResolver extends Lambda implements Function0 {
    public final ld.a_2 component;

    public SettingsDependencyResolver(ld.a_2 component) {
        super(0);
        this.component = component;
    }

    public final Object invoke() {
        ld.a_2 component = this.component;
        return (component instanceof ld.b_2 ? ((ld.b_2) component).a() : component.c().a.b).a(null, Reflection.getOrCreateKotlinClass(ContentIndex.class));
    }
}

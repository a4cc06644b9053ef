package app.dependencies;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.viewbinding.ContentStore;

/**
 * Koin single definition that creates a ContentStore. Koin keeps one instance per container, so
 * all lookups share it.
 */
public final class ApplicationSingletonDefinition extends Lambda implements Function2 {
    public ApplicationSingletonDefinition(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        vd.b_2 receiver = (vd.b_2) p0;
        sd.a_2 it = (sd.a_2) p1;
        Intrinsics.checkNotNullParameter(receiver, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ContentStore();
    }
}

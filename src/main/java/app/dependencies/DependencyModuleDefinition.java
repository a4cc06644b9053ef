package app.dependencies;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Module body that appends servicesModule and then factoryModule to module.f. Each invocation
 * appends them again, so running it twice adds duplicates.
 */
public final class DependencyModuleDefinition extends Lambda implements Function1 {
    public static final DependencyModuleDefinition DEPENDENCY_MODULE = new DependencyModuleDefinition(1);

    public DependencyModuleDefinition(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        rd.a_2 module = (rd.a_2) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        rd.a_2[] includedModules = {AppModules.servicesModule, AppModules.factoryModule};
        ArrayList moduleList = module.f;
        Intrinsics.checkNotNullParameter(moduleList, "<this>");
        moduleList.addAll((Collection) ArraysKt.asList(includedModules));
        return Unit.INSTANCE;
    }
}

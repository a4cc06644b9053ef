package app.dependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.module.Module;

/**
 * Module body that appends servicesModule and then factoryModule to module.getIncludedModules().
 * Each invocation appends them again, so running it twice adds duplicates.
 */
public final class DependencyModuleDefinition extends Lambda implements Function1 {
    public static final DependencyModuleDefinition DEPENDENCY_MODULE = new DependencyModuleDefinition(1);

    public DependencyModuleDefinition(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        Module[] includedModules = {AppModules.servicesModule, AppModules.factoryModule};
        module.includes(includedModules);
        return Unit.INSTANCE;
    }
}

/*
 * Holds the Koin modules built from the module declarations: the factory and services modules on
 * their own, and a one-element list with the main dependency module. Each passes false as Koin's
 * created-at-start flag.
 */
package app.dependencies;

import java.util.List;

import kotlin.collections.CollectionsKt;
import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class AppModules {
    public static final Module factoryModule = ModuleDSLKt.module(false, FactoryModule.INSTANCE);
    public static final Module servicesModule = ModuleDSLKt.module(false, ServicesModule.INSTANCE);
    public static final List<Module> appModules = CollectionsKt.listOf(ModuleDSLKt.module(false, DependencyModuleDefinition.DEPENDENCY_MODULE));
}

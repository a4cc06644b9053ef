package app.dependencies;

import java.util.List;

/**
 * All three modules are built once, when this class is first loaded.
 */
public final class AppModules {
    public static final rd.a_2 factoryModule = c.c0_2.Q(FactoryModule.INSTANCE);
    public static final List<rd.a_2> appModules = g5.a_2.s(c.c0_2.Q(DependencyModuleDefinition.INSTANCE));
    public static final rd.a_2 servicesModule = c.c0_2.Q(ServicesModule.INSTANCE);
}

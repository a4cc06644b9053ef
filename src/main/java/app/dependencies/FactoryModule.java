/*
 * Koin module declaration that registers SearchController in the root scope as a factory built by
 * SearchControllerFactory, so each lookup gets a new instance. INSTANCE is the shared declaration
 * that AppModules passes to the module builder.
 */
package app.dependencies;

import app.adapter.SearchController;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;

// Module declaration that registers a factory for SearchController.
public final class FactoryModule extends Lambda<Unit> implements Function1<Module, Unit> {
    public static final FactoryModule INSTANCE = new FactoryModule(1);

    public FactoryModule(int i) {
        super(i);
    }

    @Override
    public final Unit invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // No qualifier and no secondary types are given, so SearchController resolves by its class
        // alone. Factories are not queued for creation at start.
        module.indexPrimaryType(new FactoryInstanceFactory<>(new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SearchController.class), null, SearchControllerFactory.INSTANCE, Kind.Factory, CollectionsKt.emptyList())));
        return Unit.INSTANCE;
    }
}

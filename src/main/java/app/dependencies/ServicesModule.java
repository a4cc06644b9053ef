/*
 * Koin module declaration that registers three singletons in the root scope: ResourceProvider,
 * ViewBinderRegistry and InflaterRegistry, each from its own definition. Every factory is indexed
 * under its primary type. It is queued for eager creation only when the module is flagged
 * created-at-start; otherwise each instance is built on first lookup and then reused. All three
 * follow the same steps in order: build the singleton factory, index it, then optionally prepare
 * it for start.
 */
package app.dependencies;

import app.resources.ResourceProvider;
import app.viewbinding.InflaterRegistry;
import app.viewbinding.ViewBinderRegistry;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

// Module declaration that registers singletons for the resource provider, the view binder
// registry and the inflater registry.
public final class ServicesModule extends Lambda<Unit> implements Function1<Module, Unit> {

    public static final ServicesModule INSTANCE = new ServicesModule(1);

    public ServicesModule(int i) {
        super(i);
    }

    @Override
    public final Unit invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        Kind kind = Kind.Singleton;
        // All three definitions share this root scope qualifier and the Singleton kind, so each
        // type resolves to one instance in the root scope.
        StringQualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Resources use a shared definition constant, while the other two get new definition
        // objects. None of the three has a qualifier or secondary types.
        SingleInstanceFactory resourcesFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ResourceProvider.class), null, ResourcesDefinition.RESOURCES_DEFINITION, kind, CollectionsKt.emptyList()));
        module.indexPrimaryType(resourcesFactory);
        // When the module is created at start, its singletons are also queued for eager creation.
        boolean createdAtStart = module.get_createdAtStart();
        // The flag is read once above and reused for all three definitions.
        if (createdAtStart) {
            module.prepareForCreationAtStart(resourcesFactory);
        }
        // Indexing makes ViewBinderRegistry resolvable by its class. Skipping that step would
        // leave lookups for it unresolved.
        SingleInstanceFactory viewBinderRegistryFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ViewBinderRegistry.class), null, new ViewBinderRegistryDefinition(2), kind, CollectionsKt.emptyList()));
        module.indexPrimaryType(viewBinderRegistryFactory);
        if (createdAtStart) {
            module.prepareForCreationAtStart(viewBinderRegistryFactory);
        }
        SingleInstanceFactory inflaterRegistryFactory = new SingleInstanceFactory<>(new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(InflaterRegistry.class), null, new InflaterRegistryDefinition(2), kind, CollectionsKt.emptyList()));
        module.indexPrimaryType(inflaterRegistryFactory);
        if (createdAtStart) {
            module.prepareForCreationAtStart(inflaterRegistryFactory);
        }
        // Declarations return Unit; registration happens only through the module calls above.
        return Unit.INSTANCE;
    }
}

package app.dependencies;

import app.resources.ResourceProvider;
import app.viewbinding.ContentIndex;
import app.viewbinding.ContentStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

// Module declaration that registers singletons for the resource provider, the content store
// and the content index.
public final class ServicesModule extends Lambda implements Function1<rd.a_2, Unit> {

    /**
     * One shared instance is enough because the lambda keeps no state. The 1 passed to Lambda is
     * its arity.
     */
    public static final ServicesModule INSTANCE = new ServicesModule(1);

    public ServicesModule(int i) {
        super(i);
    }

    @Override
    public final Unit invoke(rd.a_2 module) {
        rd.a_2 module2 = module;
        Intrinsics.checkNotNullParameter(module2, "$this$module");
        nd.b_2 kind = nd.b_2.Singleton;
        // All three registrations share the root qualifier and the singleton kind, so each type is
        // registered once under the same qualifier.
        td.b_2 rootQualifier = ud.b_2.c;
        pd.c_2 resourcesFactory = new pd.c_2<>(new nd.a_2<>(rootQualifier, Reflection.getOrCreateKotlinClass(ResourceProvider.class), ResourcesDefinition.RESOURCES_DEFINITION, kind));
        module2.a(resourcesFactory);
        // When the module is created at start, its singletons are also queued for eager creation.
        boolean createdAtStart = module2.a;
        if (createdAtStart) {
            module2.c.add(resourcesFactory);
        }
        // Each registration takes two steps: add the factory, then queue it if createdAtStart is
        // set. A new singleton needs both steps to be created eagerly.
        pd.c_2 storeFactory = new pd.c_2<>(new nd.a_2<>(rootQualifier, Reflection.getOrCreateKotlinClass(ContentStore.class), new ApplicationSingletonDefinition(2), kind));
        module2.a(storeFactory);
        if (createdAtStart) {
            module2.c.add(storeFactory);
        }
        pd.c_2 indexFactory = new pd.c_2<>(new nd.a_2<>(rootQualifier, Reflection.getOrCreateKotlinClass(ContentIndex.class), new ContentRegistryDefinition(2), kind));
        module2.a(indexFactory);
        if (createdAtStart) {
            module2.c.add(indexFactory);
        }
        return Unit.INSTANCE;
    }
}

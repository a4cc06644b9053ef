package app.dependencies;

import app.search.SearchController;
import app.viewbinding.ContentStore;
import java.util.Collection;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

// Factory definition that builds a SearchController from the two given parameters
// and the ContentStore resolved from the scope.
public final class ContentControllerFactory extends Lambda implements Function2<vd.b_2, sd.a_2, SearchController> {

    public static final ContentControllerFactory INSTANCE = new ContentControllerFactory(2);

    public ContentControllerFactory(int i) {
        super(i);
    }

    @Override
    public final SearchController invoke(vd.b_2 scope, sd.a_2 parametersHolder) {
        vd.b_2 factory = scope;
        sd.a_2 it = parametersHolder;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "<name for destructuring parameter 0>");
        // Parameters are read by position. Index 0 must hold the first SearchController argument
        // and index 1 a Collection, so callers must pass them in that order.
        ca.g0_2 firstArgument = (ca.g0_2) it.a(0, Reflection.getOrCreateKotlinClass(ca.g0_2.class));
        Collection collection = (Collection) it.a(1, Reflection.getOrCreateKotlinClass(Collection.class));
        // The ContentStore is resolved from the scope by class. The ServicesModule registration
        // must be loaded alongside this factory, or the lookup has nothing to find.
        return new SearchController(firstArgument, (ContentStore) factory.a(null, Reflection.getOrCreateKotlinClass(ContentStore.class)), collection);
    }
}

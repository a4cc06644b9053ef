/*
 * Every invoke builds a new SearchController, so two lookups never share an instance and nothing
 * is kept between calls. A parameter of the wrong type or a missing registry fails inside invoke,
 * not when the definition is registered.
 */
package app.dependencies;

import app.adapter.SearchController;
import app.viewbinding.ViewBinderRegistry;
import java.util.Collection;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

// Factory definition that builds a SearchController from the two given parameters
// and the ViewBinderRegistry resolved from the scope.
public final class SearchControllerFactory extends Lambda<SearchController> implements Function2<Scope, ParametersHolder, SearchController> {

    /**
     * This is one shared instance with arity 2, matching the scope and parameter-holder arguments.
     */
    public static final SearchControllerFactory INSTANCE = new SearchControllerFactory(2);

    public SearchControllerFactory(int i) {
        super(i);
    }

    @Override
    public final SearchController invoke(Scope scope, ParametersHolder parametersHolder) {
        // Both checks fail the call when Koin passes null; the quoted names appear only in the
        // error message.
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "<name for destructuring parameter 0>");
        // Parameters are read by position. Index 0 must hold the first SearchController argument
        // and index 1 a Collection, so callers must pass them in that order.
        CoroutineScope coroutineScope = (CoroutineScope) parametersHolder.elementAt(0, Reflection.getOrCreateKotlinClass(CoroutineScope.class));
        // elementAt fails when the holder has fewer than two values or when the value at an index
        // is not of the requested class.
        Collection collection = (Collection) parametersHolder.elementAt(1, Reflection.getOrCreateKotlinClass(Collection.class));
        // The ViewBinderRegistry is resolved from the scope by class. The ServicesModule registration
        // must be loaded alongside this factory, or the lookup has nothing to find.
        return new SearchController(coroutineScope, (ViewBinderRegistry) scope.get(Reflection.getOrCreateKotlinClass(ViewBinderRegistry.class), null, null), collection);
    }
}

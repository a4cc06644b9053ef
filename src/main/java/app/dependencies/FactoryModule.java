package app.dependencies;

import app.search.SearchController;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

// Module declaration that registers a factory for SearchController.
public final class FactoryModule extends Lambda implements Function1<rd.a_2, Unit> {
    public static final FactoryModule INSTANCE = new FactoryModule(1);

    public FactoryModule(int i) {
        super(i);
    }

    @Override
    public final Unit invoke(rd.a_2 module) {
        rd.a_2 module2 = module;
        Intrinsics.checkNotNullParameter(module2, "$this$module");
        // This uses the Factory kind. Unlike the singletons in ServicesModule, it is never added
        // to the start queue.
        module2.a(new pd.a_2<>(new nd.a_2<>(ud.b_2.c, Reflection.getOrCreateKotlinClass(SearchController.class), ContentControllerFactory.INSTANCE, nd.b_2.Factory)));
        return Unit.INSTANCE;
    }
}

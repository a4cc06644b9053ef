/*
 * Koin single definition that builds a ResourceProvider from the Android Context registered in the
 * current scope. A failed Context lookup of any Exception type is replaced by
 * MissingAndroidContextException. Every throwable then leaves invoke unchanged.
 */
package app.dependencies;

import android.content.Context;
import android.content.res.Resources;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.resources.ResourceProvider;

import org.koin.android.error.MissingAndroidContextException;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ResourcesDefinition extends Lambda implements Function2 {
    /**
     * The definition holds no state, so one shared instance is registered.
     */
    public static final ResourcesDefinition RESOURCES_DEFINITION = new ResourcesDefinition(2);

    public ResourcesDefinition(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        try {
            Scope scope = (Scope) p0;
            ParametersHolder it = (ParametersHolder) p1;
            Intrinsics.checkNotNullParameter(scope, "$this$single");
            Intrinsics.checkNotNullParameter(it, "it");
            Context context;
            try {
                // Asks the scope for a Context with no qualifier and no parameters. This only
                // succeeds once an Android context has been registered, as StartKoinInitializer
                // does with androidContext.
                context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
            } catch (Exception e) {
                // The caught exception is not attached as a cause, so the original lookup error is
                // absent from what is thrown.
                throw new MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.");
            }
            Resources resources = context.getResources();
            // A null Resources from the context throws here instead of reaching the provider.
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            return new ResourceProvider(resources);
        } catch (Throwable throwable) {
            // passes the checked exception through unchanged
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

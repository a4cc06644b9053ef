/*
 * Configures a Koin application at start-up. It registers the Android application as the context,
 * then loads the shared list of app modules.
 */
package app.dependencies;

import android.app.Application;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.module.Module;

public final class StartKoinInitializer extends Lambda implements Function1 {
    public final Application application;

    public StartKoinInitializer(Application application) {
        super(1);
        this.application = application;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        KoinApplication koinApplication = (KoinApplication) obj;
        Intrinsics.checkNotNullParameter(koinApplication, "$this$startKoin");
        Application application = this.application;
        Intrinsics.checkNotNullParameter(application, "androidContext");
        // The context is registered before the modules are loaded, so definitions such as
        // ResourcesDefinition can resolve a Context when they run.
        KoinExtKt.androidContext(koinApplication, application);
        List<Module> appModules = AppModules.appModules;
        Intrinsics.checkNotNullParameter(appModules, "modules");
        // The module list is read from AppModules on each invoke, so the modules loaded are
        // whatever the list holds at that moment.
        koinApplication.modules(appModules);
        return Unit.INSTANCE;
    }
}

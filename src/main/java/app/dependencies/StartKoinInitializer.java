package app.dependencies;

import android.app.Application;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Koin start-up block. It registers the Android context first, then loads AppModules.appModules,
 * and times that load when INFO logging is on.
 */
public final class StartKoinInitializer extends Lambda implements Function1 {
    public final Application application;

    public StartKoinInitializer(Application application) {
        super(1);
        this.application = application;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        kd.b_2 koinApplication = (kd.b_2) obj;
        Intrinsics.checkNotNullParameter(koinApplication, "$this$startKoin");
        Application application = this.application;
        Intrinsics.checkNotNullParameter(application, "androidContext");
        kd.a_2 koin = koinApplication.a;
        qd.c_2 logger = koin.c;
        qd.b_2 level = qd.b_2.INFO;
        boolean contextLogEnabled = logger.c(level);
        qd.c_2 koinLogger = koin.c;
        if (contextLogEnabled) {
            koinLogger.getClass();
            koinLogger.d(level, "[init] declare Android Context");
        }
        // The context module is loaded before the app modules, so definitions such as
        // ResourcesDefinition can resolve Context.
        koin.b(g5.a_2.s(c.c0_2.Q(new id.b_2(application))), true, false);
        List<rd.a_2> appModules = AppModules.appModules;
        // A null module list fails here, before any module is loaded.
        Intrinsics.checkNotNullParameter(appModules, "modules");
        boolean timingLogEnabled = koinLogger.c(level);
        boolean allowOverride = koinApplication.b;
        if (timingLogEnabled) {
            long start = System.nanoTime();
            koin.b(appModules, allowOverride, false);
            Unit unit = Unit.INSTANCE;
            // Converts nanoseconds to milliseconds. For example, 2,500,000 ns elapsed gives 2.5
            // ms.
            double elapsedMs = Double.valueOf((System.nanoTime() - start) / 1E06).doubleValue();
            Intrinsics.checkNotNullParameter("Started " + koin.b.b.size() + " definitions in " + elapsedMs + " ms", "msg");
        } else {
            koin.b(appModules, allowOverride, false);
        }
        return Unit.INSTANCE;
    }
}

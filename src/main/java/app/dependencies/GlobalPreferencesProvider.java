/*
 * Hands out the global shared preferences through one shared no-argument function and reads them
 * again on each call.
 */
package app.dependencies;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import core.ApplicationSettings;

public final class GlobalPreferencesProvider extends Lambda implements Function0 {
    public static final GlobalPreferencesProvider PREFERENCES_PROVIDER = new GlobalPreferencesProvider(0);

    public GlobalPreferencesProvider(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SharedPreferences sharedPreferences = ApplicationSettings.getGlobalPreferences();
        // If getGlobalPreferences returns null, this check throws, so callers never receive a null
        // preferences object.
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getGlobalPreferences(...)");
        return sharedPreferences;
    }
}

/*
 * Splash view model with no state or behavior. SplashViewBinder only casts it and checks it for
 * null.
 */
package app.binding;

public final class SplashViewModel extends androidx.lifecycle.ViewModel {

    public SplashViewModel() {
    }
}

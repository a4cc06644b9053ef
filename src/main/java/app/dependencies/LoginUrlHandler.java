/*
 * Takes a login URL and an optional second value, wraps them in a LoginRequired state and emits it
 * on the dependencies' login-state stream.
 */
package app.dependencies;

import app.content.LoginRequired;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Lambda that publishes a LoginState for the given login URL.
public final class LoginUrlHandler extends Lambda<Unit> implements Function2<String, String, Unit> {

    public final EntryPointDependenciesImpl dependencies;

    public LoginUrlHandler(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(2);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final Unit invoke(String loginUrl, String str2) {
        // The login URL must be non-null, while the second value may be null.
        Intrinsics.checkNotNullParameter(loginUrl, "loginUrl");
        // tryEmit returns at once without suspending, so this handler can be called from ordinary
        // non-coroutine code.
        this.dependencies.getLoginStates().tryEmit(new LoginRequired(loginUrl, str2));
        return Unit.INSTANCE;
    }
}

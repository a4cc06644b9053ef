/*
 * Lets the login referrer be passed around as a readable property whose value is fetched anew on
 * each read.
 */
package app.dependencies;

import kotlin.jvm.internal.PropertyReference0Impl;

/**
 * Property reference whose get reads getLoginReferrer from the bound
 * EntryPointDependenciesImpl on every call.
 */
public final class LoginReferrerPropertyReference extends PropertyReference0Impl {
    /**
     * obj becomes the receiver and must be an EntryPointDependenciesImpl, or get throws
     * ClassCastException.
     */
    public LoginReferrerPropertyReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override // kotlin.reflect.KProperty0
    public final Object get() {
        return ((EntryPointDependenciesImpl) this.receiver).getLoginReferrer();
    }
}

/*
 * Stateless predicate, shared through INSTANCE, that returns true for a non-null MenuEntry and
 * false for null.
 */
package app.binding;

import app.api.MenuEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NonNullPredicate extends Lambda<Boolean> implements Function1<MenuEntry, Boolean> {
    public static final NonNullPredicate INSTANCE = new NonNullPredicate(1);

    public final Boolean invoke(MenuEntry it) {
        return it != null;
    }

    public NonNullPredicate(int arity) {
        super(arity);
    }
}

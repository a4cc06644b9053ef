/*
 * Shared three-argument function, reached through INSTANCE, that ignores its arguments and always
 * returns null. StateConstants exposes it as sentinel.
 */
package app.flow;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class Sentinel extends Lambda<Object> implements Function3<Object, Object, Object, Object> {
    public static final Sentinel INSTANCE = new Sentinel(3);

    public final Object invoke(Object receiver,
                               Object it,
                               Object ex) {
        return null;
    }

    public Sentinel(int arity) {
        super(arity);
    }
}

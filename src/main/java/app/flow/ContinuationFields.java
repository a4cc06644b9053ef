/*
 * Read-only accessors for an initial value, a block taking a ResumeTarget, a handler factory, and
 * a three-argument completion function.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public interface ContinuationFields {
    Function3<Object, ResumeTarget<?>, Object, Unit> getBlock();
    Object getInitialValue();
    Function3<ResumeTarget<?>, Object, Object, Function1<Throwable, Unit>> getCancellation();
    Function3<Object, Object, Object, Object> getCompletion();
}

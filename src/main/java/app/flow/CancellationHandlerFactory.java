package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Given a target and two values, gives the handler to run when the clause is cancelled.
 */
public interface CancellationHandlerFactory extends Function3<ResumeTarget<?>, Object, Object, Function1<Throwable, Unit>> {
}

/*
 * Holds one shared Sentinel and five Symbol markers, each built once when the class loads. Each
 * Symbol is a separate object, so they can be told apart by reference; the names only label them.
 */
package app.flow;

import kotlinx.coroutines.internal.Symbol;

public final class StateConstants {
    public static final Sentinel sentinel = Sentinel.INSTANCE;
    public static final Symbol stateReg;
    public static final Symbol stateCompleted;
    public static final Symbol stateCancelled;
    public static final Symbol noResult;
    public static final Symbol paramClause0;

    static {
        stateReg = new Symbol("STATE_REG");
        stateCompleted = new Symbol("STATE_COMPLETED");
        stateCancelled = new Symbol("STATE_CANCELLED");
        noResult = new Symbol("NO_RESULT");
        paramClause0 = new Symbol("PARAM_CLAUSE_0");
    }
}

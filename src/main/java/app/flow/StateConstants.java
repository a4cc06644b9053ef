package app.flow;

import h.a0_2;

/**
 * Shared marker objects. Each one is created once, when the class loads, and is a separate
 * instance even though all take the same arguments.
 */
public final class StateConstants {
    public static final Sentinel sentinel = Sentinel.INSTANCE;
    public static final a0_2 stateReg;
    public static final a0_2 stateCompleted;
    public static final a0_2 stateCancelled;
    public static final a0_2 noResult;
    public static final a0_2 paramClause0;

    static {
        stateReg = new a0_2("STATE_REG", 3);
        stateCompleted = new a0_2("STATE_COMPLETED", 3);
        stateCancelled = new a0_2("STATE_CANCELLED", 3);
        noResult = new a0_2("NO_RESULT", 3);
        paramClause0 = new a0_2("PARAM_CLAUSE_0", 3);
    }
}

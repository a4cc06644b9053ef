package app.crash;

import ca.p0_2;
import ca.w1_2;
import ca.x0_2;

public abstract class ScheduledDispatcher extends w1_2 implements p0_2 {

    @Override
    public x0_2 i(long timeMillis, Runnable block, l9.h_2 context) {
        // Timed scheduling is delegated entirely to p0_2.a_2.a.
        return p0_2.a_2.a(timeMillis, block, context);
    }
}

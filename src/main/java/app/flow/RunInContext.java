/*
 * Runnable that asks the target to try resuming, with the stored state as the clause and Unit as
 * the result. The boolean that tryResume returns is dropped.
 */
package app.flow;

import kotlin.Unit;

public final class RunInContext implements Runnable {
    public final ResumeTarget target;
    public final ContinuationState context;

    public RunInContext(ResumeTarget target, ContinuationState context) {
        this.target = target;
        this.context = context;
    }

    public final void run() {
        this.target.tryResume(this.context, Unit.INSTANCE);
    }
}

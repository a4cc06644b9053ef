/*
 * Abstract base for a main-thread coroutine dispatcher that supports delays. Subclasses supply
 * dispatching and the remaining Delay members, while timeouts use the library's default behaviour.
 */
package app.crash;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.DisposableHandle;

public abstract class ScheduledDispatcher extends MainCoroutineDispatcher implements Delay {

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, kotlin.coroutines.CoroutineContext context) {
        // Timed scheduling is delegated entirely to Delay.DefaultImpls.invokeOnTimeout.
        return Delay.DefaultImpls.invokeOnTimeout(this, timeMillis, block, context);
    }
}

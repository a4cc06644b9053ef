/*
 * Contract for something that can be resumed: it exposes a coroutine context, can try or complete
 * a resume, and accepts a DisposableHandle.
 */
package app.flow;

import kotlinx.coroutines.DisposableHandle;

import kotlin.coroutines.CoroutineContext;

public interface ResumeTarget<R> {
    CoroutineContext getContext();

    void completeResume(Object value);

    boolean tryResume(Object clause, Object result);

    void dispatch(DisposableHandle handle);
}

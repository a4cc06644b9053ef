package app.flow;

import ca.x0_2;

import kotlin.coroutines.CoroutineContext;

/**
 * Something that can be resumed for a clause. tryResume reports success as a boolean.
 */
public interface ResumeTarget<R> {
    CoroutineContext getContext();

    void completeResume(Object value);

    boolean tryResume(Object clause, Object result);

    void dispatch(x0_2 handle);
}

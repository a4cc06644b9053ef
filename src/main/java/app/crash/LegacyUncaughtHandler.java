/*
 * Coroutine exception handler, registered under CoroutineExceptionHandler.Key, that on API 26 and
 * 27 forwards a coroutine's exception to the handler returned by Thread's static
 * getUncaughtExceptionPreHandler. The method is looked up by reflection on the first call and
 * cached in _preHandler, and later calls reuse the cache. On other API levels, or when no handler
 * is found, the exception is not forwarded.
 */
package app.crash;

import android.os.Build;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class LegacyUncaughtHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Becomes null after a failed lookup or the Method after a successful one. It is volatile so
     * other threads see a finished lookup, though two threads racing may each do the lookup.
     */
    private volatile Object _preHandler = this; // 'this' means the method has not been looked up yet

    public LegacyUncaughtHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(kotlin.coroutines.CoroutineContext context, Throwable throwable) {
        // The interface declares no checked exceptions: a failing reflective call goes on unchecked.
        try {
        // The pre-handler is only consulted on API 26 and 27
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (this._preHandler != this) {
                Method preMethod = (Method) this._preHandler;
                // invoke(null) is valid because only static methods are cached. A null cache
                // yields null, which fails the instanceof check, so nothing is forwarded.
                Object exception = preMethod == null ? null : preMethod.invoke(null);
                if (exception instanceof Thread.UncaughtExceptionHandler) {
                    ((Thread.UncaughtExceptionHandler) exception).uncaughtException(Thread.currentThread(), throwable);
                }
            } else {
                Method preHandler = null;
                try {
                    // Only a public static getter is accepted
                    Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())) {
                        preHandler = method;
                    }
                } catch (Throwable ignored) {
                }
                // Caches even a null result, so a failed lookup is not retried on later calls.
                this._preHandler = preHandler;
                Object exception = preHandler == null ? null : preHandler.invoke(null);
                if (exception instanceof Thread.UncaughtExceptionHandler) {
                    ((Thread.UncaughtExceptionHandler) exception).uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflective failures are rethrown unchecked. Exceptions thrown by the pre-handler
            // itself propagate unchanged.
            throw new RuntimeException(e);
        }
    }
}

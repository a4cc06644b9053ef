package app.contentrequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import loginresult.LoginResult;

/**
 * Runs a login for a URL: suspend (url, onSuccess, onFailure) -> LoginResult. The callbacks take
 * the login URL and an error message.
 */
public interface LoginRequestFunction extends Function4<String, Function1<? super String, Unit>, Function1<? super String, Unit>, Continuation<? super LoginResult>, Object> {
}

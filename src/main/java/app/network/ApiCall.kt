/*
 * Lets Java callers run HttpService._sendRequest: ApiCall holds the path and parameters, and
 * execute starts the request on the given continuation.
 */
package app.network

import app.http.HttpService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** A call of the content server's API: the path and its parameters. */
class ApiCall(val path: String, val params: Map<String, List<String>>)

object ApiCalls {
    /** Sends [call] through [service] as a suspend call made from Java: the reply, or COROUTINE_SUSPENDED while it is under way. */
    @JvmStatic
    fun execute(continuation: Continuation<Any?>, call: ApiCall, service: HttpService): Any? =
        suspend { service._sendRequest(call.path, call.params) }.startCoroutineUninterceptedOrReturn(continuation)
}

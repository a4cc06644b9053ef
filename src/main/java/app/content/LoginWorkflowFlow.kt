/*
 * Turns each upstream `ContentEvent` into exactly one `ContentAction` and emits it in order. A
 * `Response` is classified with `LoginStateRules` against the status of the current hello. Any
 * other event is treated as an auth failure, which goes to the hello URL when login is required
 * and to the stored login referrer otherwise.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.request.RequestParams

class LoginWorkflowFlow(
    private val upstream: Flow<ContentEvent>,
    private val loginWorkflowState: LoginWorkflowDependencies
) : Flow<ContentAction> {
    override suspend fun collect(collector: FlowCollector<ContentAction>) {
        upstream.collect { event ->
            when (event) {
                is Response -> {
                    val apiResponse = event.apiResponse
                    val hello = loginWorkflowState.currentHello.current()

                    // Built only when the response has a URL and `createKgoUrl` yields a resource
                    // with a URL; it pops the stack back to the entry matching that path and is
                    // used only in the final branch.
                    val url = apiResponse.url?.let {
                        loginWorkflowState.createKgoUrl(it)?.let { resource ->
                            resource.url?.let { url ->
                                WebContentRequest(
                                    kgoUrl = resource,
                                    requestParams = RequestParams(url),
                                    manipulation = ContentStackManipulation.PopStackToEntry(UrlPathMatcher(it))
                                )
                            }
                        }
                    }

                    val status = hello?.status
                    // Falls back to the hello URL when the response has none.
                    val newUrl = apiResponse.url ?: hello?.url
                    // The response only applies to the current login if login is required and the keys match
                    val matchingKey = status != null && status.required && apiResponse.key == status.key
                    // Branch order matters: a logout or failed login whose key matches a required
                    // status gives `AuthFailedLoginRequired`; the same response with a different
                    // key gives `Logout`.
                    when {
                        (LoginStateRules.isLoggedOut(apiResponse) || LoginStateRules.isLoginFailed(apiResponse)) && matchingKey ->
                            AuthFailedLoginRequired(newUrl)
                        LoginStateRules.isLoggedOut(apiResponse) || LoginStateRules.isLoginFailed(apiResponse) -> Logout.INSTANCE
                        // `hello!!` holds because `matchingKey` can only be true when `hello` and
                        // its status are non-null.
                        LoginStateRules.isLoggedIn(apiResponse) && matchingKey -> AuthSuccessLoginRequired(hello!!)
                        else -> AuthSuccessLoginNotRequired(url)
                    }
                }
                else -> {
                    val hello = loginWorkflowState.currentHello.current()
                    // A missing hello or status counts as login not required.
                    val loginRequired = hello?.status?.required == true
                    if (loginRequired) AuthFailedLoginRequired(hello?.url)
                    else {
                        AuthFailedLoginNotRequired(loginWorkflowState.loginReferrerRepository.get())
                    }
                }
            }.also {
                collector.emit(it)
            }
        }
    }
}

package app.content.web

import androidx.appcompat.app.AppCompatActivity
import app.content.NavigationRequestInterceptor
import app.javascript.JavaScriptCallbackPayload
import kotlinx.coroutines.CoroutineScope

/**
 * A page's JavaScript helper, one per view-model scope: the JavaScript post-intercept helper the
 * pages share, where its answers to the page go ([onNewJavaScriptCallbackPayload]), and the
 * activity. The first commit builds it (CreateJavaScriptBridgeFactory, WebControlResolver) but
 * calls no member of it and hands it to no web view.
 */
class JavaScriptHelper(
    val viewModelScope: CoroutineScope,
    val javaScriptHelper: NavigationRequestInterceptor,
    val onNewJavaScriptCallbackPayload: (JavaScriptCallbackPayload) -> Unit,
    val getActivity: suspend () -> AppCompatActivity,
)

package app.javascript

/** A JavaScript bridge's answer to the page: the script that delivers it in the web view. */
data class JavaScriptCallbackPayload(val script: String)

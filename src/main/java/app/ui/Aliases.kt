package app.ui

// The web view model's toolbar channel carries the JavaScript bridge's answers to the page.
typealias ToolbarState = app.javascript.JavaScriptCallbackPayload

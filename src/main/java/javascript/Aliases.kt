/*
 * Each JavaScript handler name is a Kotlin typealias for one url-scheme content request handler,
 * so both names are the same type and each accepts the other's instances.
 */
package javascript

/** The names the composition root uses for classes that live under their canonical names. */
typealias ApplicationJavascriptHandler = app.urlhandler.DefaultUrlSchemeContentRequestHandler
typealias ContentStackJavascriptHandler = app.urlhandler.WebContentHttpUrlSchemeContentRequestHandler
typealias DownloadJavascriptHandler = app.urlhandler.WebCalUrlSchemeContentRequestHandler
typealias LogJavascriptHandler = app.urlhandler.DataUrlSchemeContentRequestHandler
typealias NativeContentJavascriptHandler = app.urlhandler.PluginHttpUrlSchemeContentRequestHandler
typealias ResetJavascriptHandler = app.urlhandler.KgonativeContentRequestHandler

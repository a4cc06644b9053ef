/*
 * Type aliases giving two content request handlers the names the composition root uses.
 */
package requesthandlers

/** The names the composition root uses for classes that live under their canonical names. */
typealias NativeContentRequestHandler = app.contentrequest.NativePluginContentRequestHandler
typealias ActivityContentRequestHandler = app.contentrequest.ExternalBrowserKgoUrlContentRequestHandler

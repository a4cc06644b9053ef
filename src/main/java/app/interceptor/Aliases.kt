/*
 * These are aliases only, so values move between these names and the app.request and app.requests
 * types unchanged.
 */
package app.interceptor

/** The names the content screens' flows carry, as the actions that emit into them (EmitUpdatedContentMessageAction and EmitCachedPageUpdateAction) use them. */
typealias LinkEvent = app.request.LinkEvent
typealias InterceptorCallback = app.requests.ContentLoadEvent

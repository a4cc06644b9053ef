/*
 * Makes the app.request types and ContentLoadEvent reachable under this package's names, adding no
 * types.
 */
package app.requests

typealias RequestParams = app.request.RequestParams

/** A cached page's update, under the name the content screens use. */
typealias LinkEvent = app.request.LinkEvent

/** The updated-content message's request, under the name the content screens use. */
typealias ContentUpdateRequest = ContentLoadEvent

/*
 * Type aliases, so code in package api uses the same classes as app.api and app.request, and
 * instances pass between the packages unchanged.
 */
package api

/** The names the composition root uses for classes that live under their canonical names. */
typealias ApiClient = app.api.ApiClient
typealias RequestParams = app.request.RequestParams

/*
 * Three names for the API classes, each standing for the class it names.
 */
package updated

/** The names the composition root uses for classes that live under their canonical names. */
typealias ApiRepository = app.api.ApiSequencer
typealias ApiRequestRunner = app.api.ApiRequestRunner
typealias ApiResponseStore = app.api.PreferenceStore

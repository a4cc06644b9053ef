/*
 * Three names, all for the same resource provider class, so any of them may be used.
 */
package resources

/** The names the composition root uses for classes that live under their canonical names. */
typealias AndroidStringResources = app.resources.ResourceProvider
typealias StringResources = app.resources.ResourceProvider
typealias ResourceProvider = app.resources.ResourceProvider

/*
 * Both aliases are plain names for app.download classes and add no behaviour.
 */
package download

/** The names the composition root uses for classes that live under their canonical names. */
typealias DownloadNotifications = app.download.DownloadManagerFacade
typealias DownloadStorage = app.download.DownloadResultHandler

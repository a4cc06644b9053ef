/*
 * These are aliases only, so values pass to and from the app.ui types unchanged.
 */
package app.messages

// Transient messages are snackbars; a shown one is dismissed through its handle.
typealias TransientMessageHelper = app.ui.SnackbarHelper
typealias ContentDialog = app.ui.SnackbarHelper.Shown

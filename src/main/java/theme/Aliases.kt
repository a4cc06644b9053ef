/*
 * Two names for the same site theme class.
 */
package theme

/** The names the composition root uses for classes that live under their canonical names. */
typealias Theme = app.theme.SiteTheme
typealias SiteTheme = app.theme.SiteTheme

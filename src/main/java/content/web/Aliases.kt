package content.web

// The web view model's names for the app's classes.
typealias SiteTheme = app.theme.SiteTheme
// The page state a web view model holds is the web view client that tracks the page.
typealias PageState = ContentWebViewClient

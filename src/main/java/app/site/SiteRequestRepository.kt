package app.site

/** The API reads site requests from the same repository the app-switch handler writes them to. */
typealias SiteRequestRepository = site.SiteRequestRepository

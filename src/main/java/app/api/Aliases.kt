package app.api

/** A site of the site list, under the name the site-id flow (app.content.SiteIdFlow) reads it by. */
typealias SiteEntry = app.sites.Site

/** The site list, as the request handlers' provider keeps it. */
typealias SiteInfo = SiteDirectory

package app.request

import page.PageInfo

/** A cached page that was updated: the page as loaded, and the link it was loaded for. */
data class LinkEvent(val page: PageInfo, val target: Target) {
    /** A link's URL and the other URL (alias) it is also known by. */
    data class Target(val url: String, val alias: String?)
}

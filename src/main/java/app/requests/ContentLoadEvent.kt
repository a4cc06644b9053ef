package app.requests

/** A request to tell the user that the content at url has been updated. */
data class ContentLoadEvent(val url: String)

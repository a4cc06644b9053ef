package content.web

/** A page the web view has finished loading. */
class LoadedPage(@JvmField val url: String?)

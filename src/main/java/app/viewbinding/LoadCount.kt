package app.viewbinding

/**
 * A scroll position sent by [ScrollChangesCollector]: the view's vertical scroll offset.
 */
class LoadCount(@JvmField val count: Int)

package app.viewbinding

/**
 * A scroll position sent by [ScrollChangesCollector]: the view's vertical scroll offset.
 */
class ScrollPosition(@JvmField val scrollY: Int)

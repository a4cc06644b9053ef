/*
 * Sealed, so its subtypes are fixed and a when over them can be exhaustive.
 */
package app.badge

/**
 * A mark on a toolbar menu item. Only [Count] is drawn, as a number badge.
 */
sealed class Badge {
    class Count(@JvmField val count: Int) : Badge()
}

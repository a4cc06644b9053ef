/*
 * A closed set of bottom-tab decorations: either no badge or a badge carrying a count.
 */
package bottomnavigation

/**
 * What a bottom navigation tab shows over its icon: nothing, or a count badge.
 */
sealed class ContentTabSource {
    object None : ContentTabSource()

    data class Badged(val count: Int) : ContentTabSource() {
        companion object {
            /** A badge with no count of its own (the user's item while messaging is on). */
            @JvmField val INSTANCE = Badged(0)
        }
    }
}

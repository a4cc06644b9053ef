package bottomnavigation

/**
 * What a bottom navigation tab shows over its icon: nothing, or a count badge.
 */
sealed class ContentTabSource {
    object None : ContentTabSource()

    data class Badged(val count: Int) : ContentTabSource()
}

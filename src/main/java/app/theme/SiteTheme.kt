/*
 * Models the site's theme as immutable values. SiteTheme groups the toolbar, tab bar, menu,
 * content list and browser control colours, and exposes shortcuts to the values most screens need.
 * TextTheme.fromJson reads menu text colours from the site's JSON over resource defaults, each
 * from a navmenu_ key before a generic one. NavMenuTheme.defaults builds the whole menu theme from
 * those same defaults at a 16 sp base. ThemeBorder and ThemeColors derive padding from their own
 * fields when constructed.
 */
package app.theme

import android.graphics.drawable.Drawable
import app.parsing.colorFromKeys
import app.parsing.readInt
import app.resources.ResourceProvider
import com.dub.app.centralaz.R
import com.fasterxml.jackson.databind.JsonNode

/** The site's theme as the site configuration gives it, each value with its resource default. */
data class SiteTheme(
    @JvmField val bodyBackgroundColor: Int,
    @JvmField val baseFontSize: Int,
    @JvmField val navbar: NavbarTheme,
    @JvmField val tabBar: ItemColors,
    @JvmField val navMenu: NavMenuTheme,
    @JvmField val colors: ThemeColors,
    @JvmField val browserControls: BrowserControlsTheme
) {
    /** The toolbar's colour, its title colour and icon style, and the navigation drawer's colour. */
    @JvmField val primaryColor: Int = navbar.backgroundColor
    /**
     * These body properties are set once at construction, so copy with a new navbar or navMenu
     * recomputes them. They take no part in equals, hashCode or toString.
     */
    @JvmField val titleColor: Int = navbar.textColor
    @JvmField val iconStyle: String? = navbar.iconStyle
    @JvmField val backgroundColor: Int = navMenu.backgroundColor

    /** Told when the site's theme changes. */
    interface ThemeListener {
        fun onSiteThemeUpdated()
    }
}

/**
 * SiteTheme copies the background, text colour and icon style from here into primaryColor,
 * titleColor and iconStyle.
 */
data class NavbarTheme(
    @JvmField val backgroundColor: Int,
    @JvmField val textColor: Int,
    @JvmField val secondaryColor: Int,
    @JvmField val iconStyle: String?
)

/** Tab bar colours. */
data class ItemColors(
    val backgroundColor: Int,
    val topBorderColor: Int,
    val selectedColor: Int,
    val unselectedColor: Int,
    val badgeBackgroundColor: Int,
    val badgeTextColor: Int
)

/**
 * One colour per browser control button, plus the controls' background and icon style.
 */
data class BrowserControlsTheme(
    @JvmField val backButtonColor: Int,
    @JvmField val forwardButtonColor: Int,
    @JvmField val externalButtonColor: Int,
    @JvmField val refreshButtonColor: Int,
    @JvmField val backgroundColor: Int,
    @JvmField val iconStyle: String?
)

/** Padding in pixels on each side; [unit] is the smaller vertical step. */
data class ThemeBorder(
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val bottom: Int
) {
    /**
     * Computed at construction and not part of equals; for example, top 4 and bottom 8 give 4.
     */
    @JvmField val unit: Int = minOf(top, bottom)
}

/** Text colours and sizes of a list (menu or content); sizes in sp. */
data class TextTheme(
    @JvmField val padding: Int,
    @JvmField val textColor: Int,
    @JvmField val secondaryTextColor: Int,
    @JvmField val linkColor: Int,
    @JvmField val highlightColor: Int,
    @JvmField val dividerColor: Int,
    @JvmField val backgroundColor: Int,
    @JvmField val titleTextSize: Float,
    @JvmField val subtitleTextSize: Float,
    @JvmField val titlePadding: Int,
    @JvmField val subtitlePadding: Int,
    @JvmField val baseFontSize: Int
) {
    companion object {
        /** Sizes scale with [fontSize]: the title at the base size, the subtitle at 80 %. */
        fun fromJson(resources: ResourceProvider, theme: JsonNode, fontSize: Int): TextTheme {
            // Fields not read below keep their defaults: text sizes, titlePadding, subtitlePadding
            // and baseFontSize. The title and subtitle padding therefore follow the resource
            // padding even when navmenu_padding differs.
            val d = defaults(resources, fontSize)
            // Each colour takes the first key that is present and non-null. An unparsable or blank
            // value falls back to the default, not to the next key. Padding "12" gives 12, while
            // "abc" or a missing key keeps the default.
            return d.copy(
                textColor = colorFromKeys(theme, d.textColor, "navmenu_text_color", "text_color"),
                secondaryTextColor = colorFromKeys(theme, d.secondaryTextColor, "navmenu_secondary_text_color", "secondary_text_color"),
                linkColor = colorFromKeys(theme, d.linkColor, "navmenu_link_color", "link_color"),
                highlightColor = colorFromKeys(theme, d.highlightColor, "navmenu_highlight_color", "highlight_color"),
                dividerColor = colorFromKeys(theme, d.dividerColor, "navmenu_divider_color", "divider_color"),
                backgroundColor = colorFromKeys(theme, d.backgroundColor, "navmenu_list_background_color"),
                padding = readInt(theme.get("navmenu_padding"), d.padding, d.padding)
            )
        }

        /**
         * For fontSize 20 the title is 20 sp and the subtitle 16 sp. titlePadding is the resource
         * padding and subtitlePadding is half of it by integer division, so 9 gives 4.
         */
        fun defaults(resources: ResourceProvider, fontSize: Int): TextTheme {
            val padding = resources.getInteger(R.integer.menuPadding)
            return TextTheme(
                padding,
                resources.getColor(R.color.defaultNavmenuTextColor),
                resources.getColor(R.color.defaultNavmenuSecondaryTextColor),
                resources.getColor(R.color.defaultNavmenuLinkColor),
                resources.getColor(R.color.defaultNavmenuHighlightColor),
                resources.getColor(R.color.defaultNavmenuDividerColor),
                resources.getColor(R.color.defaultNavmenuBackgroundColor),
                fontSize.toFloat(),
                fontSize * 0.8f,
                padding,
                padding / 2,
                fontSize
            )
        }
    }
}

/**
 * The text fields mirror TextTheme's, with the menu background drawable and its border added.
 */
data class NavMenuTheme(
    @JvmField val background: Drawable,
    @JvmField val border: ThemeBorder,
    @JvmField val padding: Int,
    @JvmField val textColor: Int,
    @JvmField val secondaryTextColor: Int,
    @JvmField val linkColor: Int,
    @JvmField val highlightColor: Int,
    @JvmField val dividerColor: Int,
    @JvmField val backgroundColor: Int,
    @JvmField val titleTextSize: Float,
    @JvmField val subtitleTextSize: Float,
    @JvmField val titlePadding: Int,
    @JvmField val subtitlePadding: Int,
    @JvmField val baseFontSize: Int
) {
    companion object {
        /**
         * Each call gets its own mutated background drawable. The border uses the menu padding
         * left and right and a fixed 4 above and below, so border.unit is 4.
         */
        fun defaults(resources: ResourceProvider): NavMenuTheme {
            // A fixed 16 sp base gives a 16 sp title and a 12.8 sp subtitle.
            val text = TextTheme.defaults(resources, 16)
            // Read from the same resource as text.padding, so the border's sides match the text
            // padding.
            val padding = resources.getInteger(R.integer.menuPadding)
            return NavMenuTheme(
                resources.getMenuBackground(), ThemeBorder(padding, 4, padding, 4), text.padding,
                text.textColor, text.secondaryTextColor, text.linkColor, text.highlightColor,
                text.dividerColor, text.backgroundColor, text.titleTextSize, text.subtitleTextSize,
                text.titlePadding, text.subtitlePadding, text.baseFontSize
            )
        }
    }
}

/** Content list colours; [border] and [linkBorder] pad the list rows. */
data class ThemeColors(
    @JvmField val padding: Int,
    @JvmField val textColor: Int,
    @JvmField val secondaryTextColor: Int,
    @JvmField val linkColor: Int,
    @JvmField val highlightColor: Int,
    @JvmField val dividerColor: Int,
    @JvmField val backgroundColor: Int,
    @JvmField val baseFontSize: Int,
    @JvmField val titleTextSize: Float,
    @JvmField val subtitleTextSize: Float,
    @JvmField val titlePadding: Int,
    @JvmField val subtitlePadding: Int
) {
    /**
     * Rows get padding horizontally and titlePadding vertically. For example, padding 8 and
     * titlePadding 4 give 8, 4, 8, 4 with unit 4. The border is not part of equals.
     */
    @JvmField val border = ThemeBorder(padding, titlePadding, padding, titlePadding)
}

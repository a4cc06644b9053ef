/*
 * Immutable value of three int colors, with equality, hashing and text all built from every field.
 */
package app.binding;

public final class FooterTheme {
    public final int backgroundColor;
    public final int linkColor;
    public final int textColor;

    public FooterTheme(int backgroundColor, int linkColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.linkColor = linkColor;
        this.textColor = textColor;
    }

    /**
     * Two themes are equal only when all three colors match. Null or any other type gives false.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FooterTheme)) {
            return false;
        }

        FooterTheme footerTheme = (FooterTheme)other;
        if (this.backgroundColor != footerTheme.backgroundColor) {
            return false;
        }
        if (this.linkColor != footerTheme.linkColor) {
            return false;
        }
        return this.textColor == footerTheme.textColor;
    }

    /**
     * Combines the fields as (background * 31 + link) * 31 + text, wrapping on overflow. For
     * example, colors 1, 2, 3 give (31 + 2) * 31 + 3 = 1026.
     */
    public int hashCode() {
        int hash = Integer.hashCode(this.backgroundColor) * 31;
        int combined = (hash + Integer.hashCode(this.linkColor)) * 31;
        return Integer.hashCode(this.textColor) + combined;
    }

    public String toString() {
        return "FooterTheme(backgroundColor=" + this.backgroundColor + ", linkColor=" + this.linkColor + ", textColor=" + this.textColor + ")";
    }
}

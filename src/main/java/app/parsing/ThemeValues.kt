/*
 * Reads theme values from Jackson JSON nodes, falling back to defaults the caller gives. readColor
 * tries parsing as hex, then as a colour name. colorFromKeys hands readColor the first non-null
 * node among several keys.
 */
@file:JvmName("ThemeValues")

package app.parsing

import android.graphics.Color
import com.fasterxml.jackson.databind.JsonNode

/** An int from a number or numeric text; [ifAbsent] when absent, [ifUnreadable] when unreadable. */
fun readInt(node: JsonNode?, ifAbsent: Int, ifUnreadable: Int): Int = when {
    node == null || node.isNull -> ifAbsent
    // Fractional numbers are truncated, so 3.7 gives 3, while the text "3.7" is unreadable and
    // gives ifUnreadable.
    node.isNumber -> node.intValue()
    else -> node.asText().trim().toIntOrNull() ?: ifUnreadable
}

/** A colour from "#rrggbb"/"#aarrggbb" (the # is optional) or a colour name; [default] otherwise. */
fun readColor(node: JsonNode?, default: Int): Int {
    val text = node?.takeUnless { it.isNull }?.asText()?.trim()?.takeIf { it.isNotEmpty() } ?: return default
    val hex = if (text.startsWith("#")) text else "#$text"
    // "ff0000" parses through the added #. If that throws, the bare text is retried so names such
    // as "red" still parse. Any other failure gives default.
    return runCatching { Color.parseColor(hex) }.recoverCatching { Color.parseColor(text) }.getOrDefault(default)
}

/** The colour under the first of [keys] present in [theme]. */
fun colorFromKeys(theme: JsonNode, default: Int, vararg keys: String): Int =
    readColor(keys.firstNotNullOfOrNull { key -> theme.get(key)?.takeUnless { it.isNull } }, default)

@file:JvmName("StringBuilders")

package app.text

/** Appends [value] and [suffix] and returns the text. */
fun finish(builder: StringBuilder, value: String?, suffix: String): String =
    builder.append(value).append(suffix).toString()

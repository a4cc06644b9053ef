/*
 * Jackson helpers over one shared ObjectMapper. parse throws on malformed text, while the opt
 * readers return null instead of failing.
 */
@file:JvmName("JsonUtils")

package app.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode

private val mapper = ObjectMapper()

fun parse(json: String): JsonNode = mapper.readTree(json)

/** The text of a non-null value under [key], or null when absent or JSON null. */
fun optString(key: String, node: JsonNode): String? =
    node.get(key)?.takeUnless { it.isNull }?.asText()

/** A boolean value under [key]; strings "true"/"false" count too; null otherwise. */
fun optBoolean(key: String, node: JsonNode): Boolean? {
    val value = node.get(key) ?: return null
    return when {
        value.isBoolean -> value.booleanValue()
        // Only the exact strings true and false count, so TRUE or 1 give null.
        value.isTextual && value.textValue() in setOf("true", "false") -> value.textValue() == "true"
        else -> null
    }
}

/**
 * Works on any node: an array yields its elements, an object its field values, and other nodes an
 * empty list.
 */
fun <K, V> mapArray(array: JsonNode, transform: (JsonNode) -> Pair<K, V>): List<Pair<K, V>> =
    array.map(transform)

fun createObjectNode(init: ObjectNode.() -> Unit): ObjectNode = mapper.createObjectNode().apply(init)

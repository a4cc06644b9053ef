/*
 * One shared pairing function; readers take the two values by position, first then second.
 */
package app.binding

/**
 * Pairs the latest values of two combined flows.
 */
object FlowCombiner : suspend (Any?, Any?) -> Pair<Any?, Any?> {
    override suspend fun invoke(first: Any?, second: Any?) = Pair(first, second)
}

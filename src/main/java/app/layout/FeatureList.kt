/*
 * A plain holder; the list and each feature name may be null.
 */
package app.layout

/** The features hello turns on for the site ("features": [{"name": ...}]), by name. */
class FeatureList(@JvmField val features: List<Feature>?) {
    class Feature(@JvmField val name: String?)
}

/*
 * Kinds of source for toolbar images: NetworkState is one, and MultipleToolbarImages carries an
 * ordered list.
 */
package app.api

/** What the toolbar's images come from: the site configuration (its navbar image) or several images. */
abstract class ToolbarImageSource

/** Several toolbar images, in order. */
class MultipleToolbarImages(@JvmField val images: List<ToolbarImage>) : ToolbarImageSource()

class ToolbarImage(@JvmField val url: String?)

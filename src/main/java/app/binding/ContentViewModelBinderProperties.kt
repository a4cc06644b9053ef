/*
 * Gives the binder's raw lazy holders their registry types. The casts are unchecked, and reading
 * one of these properties resolves nothing; only reading its value does.
 */
package app.binding

import app.viewbinding.InflaterRegistry
import app.viewbinding.ViewBinderRegistry

@Suppress("UNCHECKED_CAST")
val ContentViewModelBinder.viewModelBinders: Lazy<ViewBinderRegistry>
    get() = `viewModelBinders$delegate` as Lazy<ViewBinderRegistry>

@Suppress("UNCHECKED_CAST")
val ContentViewModelBinder.viewModelInflaters: Lazy<InflaterRegistry>
    get() = `viewModelInflaters$delegate` as Lazy<InflaterRegistry>

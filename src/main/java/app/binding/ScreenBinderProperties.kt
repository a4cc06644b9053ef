package app.binding

import app.viewbinding.ViewBinderRegistry

// The screen binder's registry, under the name the screen-state collector reads.
val ContentPageBinder.viewModelBinders: Lazy<ViewBinderRegistry>
    get() = viewModelHolder

package app.binding

import app.viewbinding.ContentStore

// The screen binder's registry, under the name the screen-state collector reads.
val ContentPageBinder.viewModelBinders: Lazy<ContentStore>
    get() = viewModelHolder

package app.binding

import app.viewbinding.ViewBinderRegistry

// The screen binder's registry, under the name the screen-state collector reads.
val ScreenViewModelBinder.viewModelBinders: Lazy<ViewBinderRegistry>
    get() = binderRegistry

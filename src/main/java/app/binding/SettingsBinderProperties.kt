package app.binding

import app.viewbinding.InflaterRegistry
import app.viewbinding.ViewBinderRegistry

// The content binder (it binds an EventViewModel's content) under the name its collector takes.
typealias ContentViewModelBinder = SettingsBinder

@Suppress("UNCHECKED_CAST")
val SettingsBinder.viewModelBinders: Lazy<ViewBinderRegistry>
    get() = `viewModelBinders$delegate` as Lazy<ViewBinderRegistry>

@Suppress("UNCHECKED_CAST")
val SettingsBinder.viewModelInflaters: Lazy<InflaterRegistry>
    get() = `viewModelInflaters$delegate` as Lazy<InflaterRegistry>

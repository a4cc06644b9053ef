package app.viewbinding

class ContentStore {
    val binders: Map<Class<*>, () -> Any> = HashMap()
    val factories: Map<Class<*>, () -> Any> get() = binders
}

typealias BinderFactory = ContentStore

/*
 * Holds a map from view model class to a factory for its binding inflater.
 */
package app.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * The inflaters of the content view models that have their own layout, keyed by the view
 * model's class. Web content has none here: it is inflated as web content by default.
 */
class InflaterRegistry {
    /**
     * Each factory returns an inflater shaped like generated binding inflate methods: (inflater,
     * parent, attachToParent).
     */
    val inflaters: Map<Class<*>, () -> (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding> = HashMap()
}

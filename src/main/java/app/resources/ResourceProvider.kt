/*
 * Wraps an Android Resources instance so callers read values by resource id. Colours resolve with
 * no theme, and the menu background is fetched fresh and mutated.
 */
package app.resources

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.dub.app.centralaz.R

/** Reads the app's strings, colours, integers and drawables. */
class ResourceProvider(private val resources: Resources) {
    fun getString(@StringRes id: Int): String = resources.getString(id)

    /**
     * With a null theme, theme attributes inside a colour resource are not resolved.
     */
    fun getColor(@ColorRes id: Int): Int = ResourcesCompat.getColor(resources, id, null)

    fun getInteger(@IntegerRes id: Int): Int = resources.getInteger(id)

    /** A new drawable each call, so a colour filter set on it stays with that caller. */
    fun getMenuBackground(): Drawable =
        ResourcesCompat.getDrawable(resources, R.drawable.navmenu_background, null)!!.mutate()
}

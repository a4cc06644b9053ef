/*
 * Loads an image URL into the toolbar logo with Picasso, with at most one pending load per
 * toolbar. The pending Target is stored as a view tag. Each call therefore cancels and drops the
 * previous load before it starts a new one or clears the logo.
 */
package app.toolbar

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.databinding.ToolbarBinding
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlin.coroutines.Continuation

/**
 * Shows the page's image (the link's imageUrl) as the toolbar logo in place of the title; a null
 * url clears it.
 */
class ToolbarUserImageUpdater(private val binding: ToolbarBinding) : suspend (String?) -> Unit {

    constructor(binding: ToolbarBinding, completion: Continuation<*>?) : this(binding)

    override suspend fun invoke(imageUrl: String?) {
        val toolbar = binding.toolbar
        val previous = toolbar.getTag(R_TAG) as? Target
        // Cancelling first keeps a slow earlier image from landing after a newer one, or after the
        // logo was cleared.
        if (previous != null) {
            Picasso.get().cancelRequest(previous)
            toolbar.setTag(R_TAG, null)
        }
        if (imageUrl == null) {
            toolbar.logo = null
            return
        }
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                // Building the drawable with the toolbar's resources sets its density, so the
                // bitmap is drawn at the screen's scale.
                toolbar.logo = BitmapDrawable(toolbar.resources, bitmap)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                // A failed load leaves no logo rather than an earlier image.
                toolbar.logo = null
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
        // Picasso keeps targets weakly, so the toolbar holds this one until the next image.
        toolbar.setTag(R_TAG, target)
        Picasso.get().load(imageUrl).into(target)
    }

    private companion object {
        /**
         * setTag with a key needs an app resource id, so an id resource serves as the key.
         */
        val R_TAG = com.dub.app.centralaz.R.id.toolbar_logo_picasso_target
    }
}

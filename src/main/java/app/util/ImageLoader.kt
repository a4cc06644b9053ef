/*
 * Loads remote images into image views through Picasso at a fixed square size.
 */
package app.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Picasso

object ImageLoader {
    /**
     * Loads the image at [url] into [view], resized to [sizeDp] square, showing [placeholder]
     * meanwhile; a null url clears the view.
     */
    @JvmStatic
    fun load(view: ImageView, url: String?, placeholder: Drawable?, sizeDp: Int) {
        if (url == null) {
            view.setImageDrawable(null)
            return
        }
        // Converts dp to pixels and truncates: 40 dp at density 2.625 gives 105 px, and 24 dp at
        // 1.5 gives 36.
        val size = (sizeDp * view.resources.displayMetrics.density).toInt()
        // centerInside scales the image to fit wholly inside the square, without cropping.
        val request = Picasso.get().load(url).resize(size, size).centerInside()
        if (placeholder != null) {
            request.placeholder(placeholder)
        }
        request.into(view)
    }
}

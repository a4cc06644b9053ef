package welbemex.kurogo.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.widget.Toolbar as AppCompatToolbar

/**
 * The screen's toolbar: appcompat's Toolbar, built from the toolbar layout.
 */
class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle,
) : AppCompatToolbar(context, attrs, defStyleAttr)

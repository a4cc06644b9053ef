package activity

import android.content.Intent

/** An activity result as posted on the application's event bus. */
data class ContentResultEvent(val requestCode: Int, val resultCode: Int, val data: Intent?)

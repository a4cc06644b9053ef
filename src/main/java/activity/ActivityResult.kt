package activity

import android.content.Intent

/** A result delivered to an activity: onActivityResult's arguments. */
data class ActivityResult(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?,
)

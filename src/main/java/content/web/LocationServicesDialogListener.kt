/*
 * Answers a page's geolocation request after the location-off dialog. Only the positive button
 * opens the system location settings. Every button denies the request without keeping the answer.
 */
package content.web

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.webkit.GeolocationPermissions

/**
 * The location-services-off dialog of a page's geolocation prompt. "Settings" opens the location
 * settings; either way the page is answered "no" for now (not retained), so it may ask again.
 */
class LocationServicesDialogListener(
  private val activity: Activity,
  private val callback: GeolocationPermissions.Callback?,
  private val origin: String?
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    // Only the positive button opens the settings; other buttons just deny.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
    // The arguments are origin, allow false and retain false. With a null callback, the page gets
    // no answer.
    callback?.invoke(origin, false, false)
  }
}

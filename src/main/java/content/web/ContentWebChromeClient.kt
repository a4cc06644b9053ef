/*
 * Serves a WebView's browser-level callbacks: file uploads from the gallery or camera, geolocation
 * prompts, fullscreen custom views, console logging and media end or error. For uploads,
 * onShowFileChooser sorts out the camera permission state, possibly through dialogs or a request.
 * showFileChooser then launches a main-thread coroutine that starts a chooser activity and
 * suspends on the shared activityResult flow, narrowed by requestCode through MediaResultFlow.
 * handleChooserResult hands the picked or captured URI to the WebView callback. For fullscreen,
 * customViewCallback links onShowCustomView to onHideCustomView; fullscreenListener gets the view
 * to show, or null to leave fullscreen.
 */
package content.web

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Message
import android.provider.MediaStore
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dub.app.centralaz.R
import activity.ActivityLifecycleMonitor
import activity.ActivityResult
import activity.ContinueClickListener
import activity.PermissionRationaleAction
import core.ApplicationSettings
import dialog.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import logging.Logger as AppLog
import permission.Dialogs
import util.PermissionRequests
import app.resources.ResourceProvider
import ui.NativeNavigation
import util.ArrayJoiner
import java.io.File
import java.io.IOException

/**
 * [WebChromeClient] for content web views: handles file chooser requests,
 * geolocation prompts, fullscreen custom views and console messages.
 */
class ContentWebChromeClient(
  coroutineScope: CoroutineScope,
  private val resourceProvider: ResourceProvider,
  private val activityLifecycleMonitor: ActivityLifecycleMonitor,
  private val activityResult: Flow<ActivityResult>,
  private val fullscreenListener: (View?) -> Unit
) : WebChromeClient(),
  MediaPlayer.OnCompletionListener,
  MediaPlayer.OnErrorListener {

  /**
   * Set by onShowCustomView and cleared by onHideCustomView, but only after the WebView has been
   * told the view is hidden.
   */
  private var customViewCallback: CustomViewCallback? = null

  /**
   * Adding the Main dispatcher means coroutines launched here touch activities and views on the UI
   * thread, whatever dispatcher the passed scope had.
   */
  private val coroutineScope = coroutineScope + Dispatchers.Main

  /**
   * Request code used for every chooser launch. MediaResultFlow compares incoming results against
   * it, so only results for this code complete a pending chooser.
   */
  val requestCode = resourceProvider.getInteger(
    R.integer.kurogo_content_web_chrome_client_request_code
  )

  private fun createGetContentIntent() = Intent().apply {
    val mimeType = ArrayJoiner.join("image/*", "video/*")
    type = "*/*"
    putExtra(Intent.EXTRA_MIME_TYPES, mimeType.split(",").toTypedArray())
    action = Intent.ACTION_GET_CONTENT
  }

  /**
   * Returns one explicit copy of [intent] per activity able to handle it,
   * each granted read and write access to URIs.
   */
  private fun createCaptureIntents(
    activity: Activity,
    intent: Intent
  ): List<Intent> {
    // With no activity resolving the intent, an empty list is returned, so the caller adds no
    // capture options and, for images, creates no temporary file.
    if (intent.resolveActivity(activity.packageManager) == null) {
      return emptyList()
    }

    val resInfos =
      activity.packageManager.queryIntentActivities(intent, 0)

    // Each resolved activity gets its own explicit copy; for example, two camera apps yield two
    // intents, each aimed at its own package and class. The grant flags let the chosen app read
    // and write the content URI placed in the intent.
    return resInfos.map {
      val packageName = it.activityInfo.packageName
      Intent(intent).apply {
        setComponent(
          ComponentName(
            it.activityInfo.packageName,
            it.activityInfo.name
          )
        )
        setPackage(packageName)
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
      }
    }
  }

  /**
   * @see ContentWebChromeClient.startChooser
   */
  private suspend fun startChooserWithCapture(
    activity: AppCompatActivity,
    callback: ValueCallback<Array<Uri>>?
  ) {

    val contentIntent = createGetContentIntent()
    val intentSet: MutableList<Intent> = mutableListOf()

    // Stays null unless an image-capture app exists and the temporary file and its URI are
    // created. It is later the fallback result when the camera returns no data URI.
    var captureOutput: Uri? = null
    createCaptureIntents(
      activity,
      Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    ).let { captureIntents ->
      if (captureIntents.isNotEmpty()) {
        // The timestamp prefix, plus the random part that createTempFile adds, keeps repeated
        // captures from colliding in the shared directory.
        val cameraFileName = "camera_${System.currentTimeMillis()}"
        val storageDir =
          File(activity.filesDir, "shared")
        if (!storageDir.exists()) {
          storageDir.mkdirs()
        }
        captureOutput = try {
          val file = File.createTempFile(
            cameraFileName,
            ".jpg",
            storageDir
          )
          AppLog.d("new file ok ${file.absolutePath}")

          // Gives the camera app a content URI under the authority built from the application id,
          // instead of a raw file path it could not write to.
          FileProvider.getUriForFile(
            activity,
            ApplicationSettings.applicationId() + ".FileAuthority",
            file
          )
        } catch (ioe: IOException) {
          // On failure the capture intents are still offered, but with a null EXTRA_OUTPUT.
          ioe.printStackTrace()
          AppLog.w("file exception: ${ioe.message}")
          null
        }

        // Every image-capture intent is given the same output URI, so whichever camera app the
        // user picks writes into the one prepared file.
        for (captureIntent in captureIntents) {
          intentSet.add(captureIntent)
          captureIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            captureOutput
          )
        }
      }
    }

    // Video capture intents get no EXTRA_OUTPUT, so a recorded video can only come back through
    // the result's data URI.
    createCaptureIntents(
      activity,
      Intent(MediaStore.ACTION_VIDEO_CAPTURE)
    ).let { captureIntents ->
      for (captureIntent in captureIntents) {
        intentSet.add(captureIntent)
      }
    }

    // The chooser wraps the get-content intent and lists the capture intents as extra initial
    // options. The title is set only when such options exist.
    val getContentChooserIntent =
      Intent(Intent.ACTION_CHOOSER).apply {
        putExtra(Intent.EXTRA_INTENT, contentIntent)
        if (intentSet.isNotEmpty()) {
          putExtra(
            Intent.EXTRA_TITLE,
            activity.getString(R.string.file_chooser_upload_media)
          )
          putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            intentSet.toTypedArray()
          )
        }
      }

    NativeNavigation.startActivityMaybeForResult(
      activity,
      getContentChooserIntent,
      requestCode
    )

    // Suspends until the first non-null activity result carrying this requestCode. first() then
    // stops collecting, so later results are not consumed here.
    val result =
      MediaResultFlow(activityResult.filterNotNull(), this)
        .first()

    handleChooserResult(result, callback, captureOutput)
  }

  /**
   * Kicked off when we don't have the camera / and or capture isn't possible.
   *
   * This method just sits on the result intent for the `requestCode` painting
   * the content chooser intent then waits on it for a result before continuing
   * on down.
   */
  private suspend fun startChooser(
    activity: AppCompatActivity,
    callback: ValueCallback<Array<Uri>>?
  ) {

    val getContentIntent = createGetContentIntent()
    NativeNavigation.startActivityMaybeForResult(
      activity,
      getContentIntent,
      requestCode
    )

    // notes: this gives us the ability to intercept the result before
    // it hits the WebChrome reference to the JS down below.
    val result =
      MediaResultFlow(activityResult.filterNotNull(), this)
        .first()

    handleChooserResult(
      result,
      callback,
      null
    )
  }

  private fun handleChooserResult(
    result: ActivityResult,
    callback: ValueCallback<Array<Uri>>?,
    captureOutput: Uri?
  ) {
    // Camera capture often returns no data URI, so the prepared output file is used instead. Any
    // other result code (a cancel) gives null.
    val uri: Uri? = if (result.resultCode == Activity.RESULT_OK) {
      val data: Intent? = result.data
      data?.data ?: captureOutput
    } else {
      null
    }

    // notes: fire the JS callback passing in the file return value
    // that the user selected
    if (callback != null) {
      // A null value tells the WebView the selection was cancelled, which also ends the pending
      // file request.
      if (uri != null) {
        callback.onReceiveValue(arrayOf(uri))
      } else {
        callback.onReceiveValue(null)
      }
    }
  }

  /**
   * The capture variant is used only when the device has a camera and CAMERA is already granted;
   * otherwise the plain content chooser opens.
   */
  fun showFileChooser(
    callback: ValueCallback<Array<Uri>>?
  ) {

    AppLog.v("camera/image file call, file chooser for params")

    coroutineScope.launch(Dispatchers.Main) {
      val activity = activityLifecycleMonitor.getActivity()

      if (activity.packageManager.hasSystemFeature(
          PackageManager.FEATURE_CAMERA_ANY
        ) &&
        ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.CAMERA
          ) == PackageManager.PERMISSION_GRANTED
      ) {
        startChooserWithCapture(activity, callback)
        return@launch
      }

      startChooser(activity, callback)
    }
  }

  /**
   * Returns null when no activity is current, leaving the WebView without a loading view.
   */
  override fun getVideoLoadingProgressView() =
    activityLifecycleMonitor.getCurrentActivity()?.let { activity ->
      ProgressBar(activity)
    }

  override fun onCompletion(mp: MediaPlayer) {
    // Locks on this, like onError and onHideCustomView, so exits from fullscreen do not
    // interleave.
    synchronized(this) {
      fullscreenListener(null)
    }
  }

  override fun onConsoleMessage(
    consoleMessage: ConsoleMessage
  ): Boolean {

    val message =
    "${consoleMessage.message()} -- From line " +
      "${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"

    // Levels are logged one step lower: ERROR as warning, WARNING as info, and everything else as
    // debug.
    when (consoleMessage.messageLevel()) {
      ConsoleMessage.MessageLevel.ERROR ->
        AppLog.w(message)
      ConsoleMessage.MessageLevel.WARNING ->
        AppLog.i(message)
      else -> AppLog.d(message)
    }

    // Returning true marks the message as handled by this client.
    return true
  }

  override fun onCreateWindow(
    view: WebView?,
    isDialog: Boolean,
    isUserGesture: Boolean,
    resultMsg: Message?
  ): Boolean {

    AppLog.i("onCreateWindow() not implemented yet")
    // Defers to the base class, whose default does not open a new window.
    return super.onCreateWindow(
      view,
      isDialog,
      isUserGesture,
      resultMsg
    )
  }

  override fun onError(
    mp: MediaPlayer,
    what: Int,
    extra: Int
  ): Boolean {

    synchronized(this) {
      fullscreenListener(null)
    }

    // Returning false marks the error as unhandled; MediaPlayer then also calls its completion
    // listener.
    return false
  }

  override fun onGeolocationPermissionsShowPrompt(
    origin: String?,
    callback: GeolocationPermissions.Callback?
  ) {

    AppLog.d("geo show prompt")

    // Both branches answer the WebView while the activity is live.
    val permissionCallback: PermissionRequests.Callback =
      object : PermissionRequests.Callback {
        override fun onDenied() {
          AppLog.d("perms denied")
          val activity = activityLifecycleMonitor.getCurrentActivity()

          // The WebView is answered only while the activity is alive and not finishing; otherwise
          // the prompt gets no answer from this callback.
          if ((activity != null) && !activity.isFinishing) {
            callback?.invoke(origin, false, false)
          }
        }

        override fun onGranted() {
          AppLog.d("perms granted")
          val activity = activityLifecycleMonitor.getCurrentActivity()

          if ((activity != null) && !activity.isFinishing) {
            callback?.invoke(origin, true, false)
          }
        }
      }

    var isGpsAvailable = false
    val activity = activityLifecycleMonitor.getCurrentActivity()

    // notes: first try and see if gps in system and/or location services are
    // enabled. If they aren't then show a location services dialog
    if ((activity != null) && !activity.isFinishing) {
      val locationManager =
        activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

      try {
        AppLog.d(
          "GPS Provider enabled: ${locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)}"
            + " | Network provider enabled: ${locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)}"
        )
        // Available when either the GPS or the network provider is enabled. An exception leaves it
        // false, which leads to the location services dialog.
        isGpsAvailable =
          locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
      } catch (e: Exception) {
        AppLog.i("error checking location availability ${e.message}")
      }

      if (!isGpsAvailable) {
        AppLog.d("Location services are disabled, show dialog.")
        // The listener gives the WebView its answer once the user acts on the dialog.
        Dialogs.showLocationServicesDialog(
          activity,
          LocationServicesDialogListener(activity, callback, origin)
        )
      } else {
        if (ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
          ) == PackageManager.PERMISSION_GRANTED
        ) {
          // The answer is not retained, so the WebView asks again for this origin next time.
          callback?.invoke(
            origin,
            true,
            false
          )
          AppLog.d(
            "Location permission is allowed and location services are enabled, no " +
              "need for a prompt."
          )
        } else {
          AppLog.d("Location permission is not enabled, show dialog.")

          // Retry runs permissionCallback, whose branches report the outcome to the WebView.
          val listener: DialogInterface.OnClickListener =
            LocationPermissionRetryListener(
              activity = activity,
              callback = permissionCallback
            )

          // The Continue button goes through ContinueClickListener with the same WebView callback
          // and origin.
          val cancelListener = ContinueClickListener(
            activity = activity,
            callback = callback,
            origin = origin
          )

          // note: the dialog text depends on whether the app requires geolocation
          // and on whether a rationale may still be shown
          val dialog = if (ApplicationSettings.preferencesOrNull()?.getBoolean(
              "AppRequiresGeolocation", false
            ) == true
          ) {
            Dialogs.createAlert(
              activity,
              activity.getString(R.string.location_title),
              activity.getString(
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                  )
                ) {
                  R.string.location_perm_rqrd_body
                } else {
                  R.string.location_perm_rqrd_body_no_retry
                }
              )
            )
          } else {
            Dialogs.createAlert(
              activity,
              activity.getString(R.string.location_title),
              activity.getString(R.string.location_perm_body)
            )
          }

          dialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            activity.getString(R.string.btn_continue),
            cancelListener
          )

          // retry while a rationale may be shown, otherwise send the user to settings
          if (ActivityCompat.shouldShowRequestPermissionRationale(
              activity,
              Manifest.permission.ACCESS_FINE_LOCATION
            )
          ) {
            dialog.setButton(
              DialogInterface.BUTTON_POSITIVE,
              activity.getString(R.string.common_retry),
              listener
            )
          } else {
            dialog.setButton(
              DialogInterface.BUTTON_POSITIVE,
              activity.getString(R.string.common_settings),
              Dialogs.settingsListener
            )
          }

          // Outside touches do not dismiss the dialog, so the user has to press one of its
          // buttons.
          dialog.setCanceledOnTouchOutside(false)
          DialogUtils.show(dialog)
        }
      }
    } else {
      // With no live activity, the request is denied and the denial is not retained.
      callback?.invoke(
        origin,
        false,
        false
      )
    }
  }

  override fun onHideCustomView() {
    synchronized(this) {
      // The WebView is told first, then the listener removes the fullscreen view, then the
      // callback is dropped so a second hide call does nothing to it.
      customViewCallback?.onCustomViewHidden()
      fullscreenListener(null)
      customViewCallback = null

      val activity = activityLifecycleMonitor.getCurrentActivity()
      // Phones are locked back to portrait, while tablets keep their orientation. onShowCustomView
      // had unlocked it for the fullscreen view.
      if ((activity != null) && !activity.resources.getBoolean(R.bool.is_tablet)) {
        try {
          activity.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (ise: IllegalStateException) {
          AppLog.i(
            "Unable to lock orientation, message: ${ise.message}"
          )
        }
      }
    }
  }

  override fun onShowCustomView(
    view: View?,
    callback: CustomViewCallback?
  ) {

    AppLog.d("onShowCustomView()")

    val activity = activityLifecycleMonitor.getCurrentActivity()
    if (activity != null) {
      try {
        // Unlocks orientation so fullscreen content can rotate; onHideCustomView locks phones back
        // to portrait.
        activity.requestedOrientation =
          ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
      } catch (ise: IllegalStateException) {
        AppLog.i(
          "Unable to unlock orientation, message: ${ise.message}"
        )
      }
    }

    // Kept so onHideCustomView can tell the WebView when the view is hidden.
    customViewCallback = callback
    fullscreenListener(view)
  }

  override fun onShowFileChooser(
    webView: WebView?,
    callback: ValueCallback<Array<Uri>>?,
    fileChooserParams: FileChooserParams?
  ): Boolean {
    // Both outcomes open the chooser. Denial without a further rationale first shows a short toast
    // that the camera is disabled.
    val permissionCallback: PermissionRequests.Callback =
      object : PermissionRequests.Callback {
        override fun onDenied() {
          // User has denied permission to the camera.
          AppLog.i("user refused camera permissions")
          val activity = activityLifecycleMonitor.getCurrentActivity()
          if (activity == null) {
            AppLog.w("no activity, refused camera permissions")
          } else {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.CAMERA
              )
            ) {
              AppLog.i("show alert after permission refused")
              Toast.makeText(activity, R.string.camera_disabled_body, Toast.LENGTH_SHORT)
                .show()
            }
          }
          showFileChooser(callback)
        }

        override fun onGranted() {
          // User has granted the camera permission.
          AppLog.i("permission granted, camera callback")
          showFileChooser(callback)
        }
      }

    // With no current activity it returns false, meaning this client has not taken the request and
    // will not use the callback.
    val activity = activityLifecycleMonitor.getCurrentActivity() ?: return false

    if (activity.packageManager.hasSystemFeature(
        PackageManager.FEATURE_CAMERA_ANY
      )
    ) {

      // A stored CAMERA key is treated as a sign the permission was requested before.
      val preferences = ApplicationSettings.sharedPreferences()
      if (ContextCompat.checkSelfPermission(
          activity,
          Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
      ) {
        showFileChooser(callback)
      } else if (preferences.contains(
          Manifest.permission.CAMERA
        )
      ) {
        // Asked before and no rationale allowed: only the settings screen can grant it now, so the
        // warning shows and the chooser opens without capture.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.CAMERA
          )
        ) {
          val dialog =
            Dialogs.createAlert(
              activity,
              activity.getString(R.string.camera_title),
              activity.getString(R.string.camera_disabled_body)
            )
          dialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            activity.getString(R.string.btn_continue),
            Dialogs.continueListener
          )
          dialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            activity.getString(R.string.common_settings),
            Dialogs.settingsListener
          )
          DialogUtils.show(dialog)
          AppLog.d("camera permission blocked, show warning")
          // The chooser opens at once, without waiting for either dialog button.
          showFileChooser(callback)
        } else {
          // A rationale may still be shown, so the permission is requested again and the chooser
          // opens from permissionCallback.
          PermissionRequests.request(
            activity,
            Manifest.permission.CAMERA,
            permissionCallback
          )
          AppLog.d("camera permission request")
        }
      } else {
        AppLog.d("first camera permission request")
        // First request to the camera permission
        with(resourceProvider) {
          // On the first request a rationale dialog is shown. PermissionRationaleAction then
          // carries permissionCallback, which opens the chooser in either outcome.
          Dialogs.showRationaleDialog(
            activity,
            getString(R.string.camera_title),
            getString(R.string.camera_intro),
            PermissionRationaleAction(
              activity,
              permissionCallback
            )
          )
        }
      }
      // Returning true tells the WebView this client will answer the callback.
      return true
    }
    // Without any camera the chooser opens without capture.
    showFileChooser(callback)
    return true
  }
}

/*
 * Opens a kgourl outside the app and dismisses the request straight away, while a launched
 * coroutine waits for the activity and the first toolbar colour and then routes by link
 * parameters. A _kgourl_nativebrowser value picks a custom tab, a native app or UrlOpener, or
 * stops for internal values. Otherwise a _kgourl_externalbrowser of "1" goes to UrlOpener, and any
 * other value does so only when the path's MIME type is one the app does not load itself.
 */
package app.contentrequest

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.MimeTypeMap
import handler.ContentRequestHandler
import content.pipeline.ContentRequestResult
import app.content.ContentRequest
import browser.BrowserPackages
import core.RequestLogger
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import welbemex.kurogo.application.KurogoApplication
import com.dub.app.centralaz.R
import navigation.CustomTabsSession
import ui.TabLifecycleCallbacks
import util.UrlHandler
import util.UrlOpener

/**
 * Responsible for opening a kgourl in a custom tab, an external browser or a native app, then dismissing.
 */
class ExternalBrowserKgoUrlContentRequestHandler(
    private val coroutineScope: CoroutineScope,
    private val activityProvider: suspend () -> androidx.appcompat.app.AppCompatActivity,
    private val topNavigationBarThemeBackgroundColor: Flow<Int?>,
) : ContentRequestHandler<ContentRequest> {
    override fun handle(request: ContentRequest): ContentRequestResult {
        RequestLogger.logRequest(this, request)
        // Everything below runs after handle has returned Dismissed, so the result never reflects
        // whether anything opened; first() suspends until the colour flow emits.
        coroutineScope.launch {
            val activity = activityProvider.invoke()
            val linkData = request.linkData
            val topNavigationBarBackgroundColor = topNavigationBarThemeBackgroundColor.first()

            Logger.log("open external type")
            // An unrecognised _kgourl_nativebrowser value matches no branch and falls through to
            // the _kgourl_externalbrowser check below, as does a link without the parameter.
            if(linkData.hasParam("_kgourl_nativebrowser")) {
                when (linkData.getParam("_kgourl_nativebrowser")) {
                    "external_embedded" -> {
                        val url = linkData.url
                        Logger.log("new tab: $url")
                        val session = CustomTabsSession()
                            session.attach(activity)
                        // The callbacks object receives the activity and the attached session and
                        // is registered on the application so it sees later activity lifecycle
                        // events.
                        KurogoApplication.application.registerActivityLifecycleCallbacks(
                            TabLifecycleCallbacks(
                                activity,
                                session
                            )
                        )
                        val intent = Intent(Intent.ACTION_VIEW)

                        // Custom Tabs browsers recognise the intent as a custom tab request by the
                        // presence of this session extra key, even with a null binder.
                        intent.putExtras(Bundle().apply {
                            putBinder("android.support.customtabs.extra.SESSION", null)
                        })
                        // A null first emission from the theme colour flow falls back to the
                        // default navbar colour resource.
                        intent.putExtra(
                            "android.support.customtabs.extra.TOOLBAR_COLOR",
                            (topNavigationBarBackgroundColor
                                ?: activity.resources.getColor(
                                    R.color.defaultNavbarBackgroundColor
                                ))
                        )
                        intent.putExtra(
                            "android.support.customtabs.extra.TITLE_VISIBILITY", 1
                        )
                        intent.putExtra(
                            "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true
                        )

                        Logger.log("open tab")
                        val uri = Uri.parse(url)
                        // With no package found the URL goes to UrlOpener instead, and the intent
                        // built above is discarded.
                        val packageName = BrowserPackages.findPackage(activity)
                        if (packageName == null) {
                            UrlOpener.open(activity, url)
                            Logger.log("fallback to system browser for login!")
                            return@launch
                        }
                        intent.setPackage(packageName)
                        intent.data = uri
                        activity.startActivity(intent, null)

                        return@launch
                    }
                    "external_app" -> {
                        // Without _kgourl_nativeappreference the link goes straight to UrlOpener.
                        if (linkData.hasParam("_kgourl_nativeappreference")) {
                            Logger.info("open native type")
                            // A true result means the native app took the link; otherwise the
                            // link's own URI is tried as a VIEW intent, and if that throws, the
                            // exception is logged and the link falls through to UrlOpener.
                            if (ui.NativeNavigation.openNativeType(activity, linkData)) {
                                return@launch
                            }
                            try {
                                val uri = linkData.toUri()
                                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                                return@launch
                            } catch (e: java.lang.Exception) {
                                Logger.log("Exception in openNativeType: " + e.toString())
                            }
                        }
                        UrlOpener.open(activity, linkData.url)
                        return@launch
                    }
                    "internal_page",
                    "internal"-> {
                        // Internal values end the coroutine without opening anything and skip the
                        // _kgourl_externalbrowser check.
                        return@launch
                    }
                }
            }
            val externalBrowser = linkData.getParam(
                "_kgourl_externalbrowser")
            if (("1" == externalBrowser)) {
                Logger.log("calling external browser")
                UrlOpener.open(activity, linkData.url)
            } else {
                //check for file types that are handled internally
                val path = linkData.path
                val singleton = MimeTypeMap.getSingleton()
                // Example: a path ending in report.pdf gives extension pdf and MIME type
                // application/pdf, which opens externally unless its lowercased form is in
                // MAIN_MIME_TYPES_FOR_APP_LOADER; no extension or an unknown type opens nothing.
                val type = MimeTypeMap.getFileExtensionFromUrl(path)
                if (!TextUtils.isEmpty(type)) {
                    val mimeType = singleton.getMimeTypeFromExtension(type)
                    if (!TextUtils.isEmpty(mimeType)) {
                        if (!UrlHandler.MAIN_MIME_TYPES_FOR_APP_LOADER.contains(mimeType!!.lowercase(Locale.getDefault()))) {
                            Logger.log("type guess? $mimeType")
                            Logger.log("calling external browser")
                            UrlOpener.open(activity, linkData.url)
                        }
                    }
                }
            }
        }

        return ContentRequestResult.Dismissed.INSTANCE
    }

    override fun canHandle(contentRequest: ContentRequest): Boolean {
        val linkData = contentRequest.linkData
        // A link routed only by _kgourl_nativebrowser is accepted here only when it also carries
        // _kgourl_externalbrowser=1.
        val handle = linkData.isValid && linkData.isKgoUrl && linkData.getParam("_kgourl_externalbrowser") == "1"
        Logger.log("canHandleContentRequest: $handle")
        return handle
    }
}

/*
 * Two bridge request handlers, each chosen by the request's host. Each one checks canHandle again,
 * starts its work in the given coroutine scope and returns Dismissed at once. The page-state
 * handler forwards a parsed link to a shared flow. The location handler asks for a location fix
 * and logs it.
 */
package bridge

import app.content.ContentRequest
import app.location.LocationProvider
import androidx.appcompat.app.AppCompatActivity
import content.pipeline.ContentRequestResult
import content.scheme.ContentRequestHandlerExt
import handler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import link.LinkDataFactory
import link.LinkData
import requests.ContentRequestUtils
import timber.log.Timber

/** kgobridge://pagestate?url=...: a page tells the app it now shows url. */
class PageStateBridgeHandler(
    private val coroutineScope: CoroutineScope,
    private val pageStates: MutableSharedFlow<LinkData>,
) : ContentRequestHandler<ContentRequest> {
    /**
     * Both conditions must hold, and the host is compared exactly, with case.
     */
    override fun canHandle(contentRequest: ContentRequest): Boolean =
        ContentRequestUtils.isBridgeRequest(this, contentRequest) && ContentRequestUtils.getHost(this, contentRequest) == "pagestate"

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        // Throws IllegalArgumentException if called for a request that canHandle rejects.
        ContentRequestHandlerExt.requireCanHandle(this, contentRequest)
        val url = contentRequest.kgoUrl.getParam("url")
        // If the url parameter is missing or the factory returns null, nothing is emitted, but the
        // request is still dismissed.
        val page = url?.let { LinkDataFactory.create(it) }
        // handle cannot suspend, so the emit runs in a launched coroutine and may happen after
        // handle has returned.
        if (page != null) coroutineScope.launch { pageStates.emit(page) }
        return ContentRequestResult.Dismissed.INSTANCE
    }
}

/** kgobridge://location: a page wants the device's location; the user is asked and a fix taken. */
class LocationBridgeHandler(
    private val coroutineScope: CoroutineScope,
    private val locationProvider: LocationProvider,
    private val getActivity: suspend () -> AppCompatActivity,
) : ContentRequestHandler<ContentRequest> {
    override fun canHandle(contentRequest: ContentRequest): Boolean =
        ContentRequestUtils.isBridgeRequest(this, contentRequest) && ContentRequestUtils.getHost(this, contentRequest) == "location"

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        ContentRequestHandlerExt.requireCanHandle(this, contentRequest)
        coroutineScope.launch {
            // Waits until an activity is available before asking; the activity value itself is not
            // used.
            getActivity()
            val location = locationProvider.requestLocation(locationProvider.settings)
            // The fix is only logged.
            Timber.d("bridge location: %s", location)
        }
        return ContentRequestResult.Dismissed.INSTANCE
    }
}

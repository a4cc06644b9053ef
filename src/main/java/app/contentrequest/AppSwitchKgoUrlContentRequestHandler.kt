/*
 * Handles content requests whose link type is "app". It starts a background site fetch keyed by an
 * identifier taken from the request URL, then returns a dismissed result at once without waiting
 * for that fetch.
 */
package app.contentrequest

import handler.ContentRequestHandler
import content.pipeline.ContentRequestResult
import app.content.ContentRequest
import core.RequestLogger
import site.SiteRequest
import site.SiteRequestRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import link.LinkData
import util.UrlHandler

/**
 * Responsible for requesting the site given by a kgourl, then dismissing.
 */
class AppSwitchKgoUrlContentRequestHandler(
    private val siteRequestRepository: SiteRequestRepository,
    private val coroutineScope: CoroutineScope,
) : ContentRequestHandler<ContentRequest> {
    override fun handle(request: ContentRequest): ContentRequestResult {
        RequestLogger.logRequest(this, request)
        request.linkData.url?.let {
            val url = LinkData.decode(UrlHandler.getAppId(it))
            // The fetch runs in the injected scope, so handle neither waits for nor sees its
            // outcome; a null URL skips the fetch but the request is still dismissed.
            coroutineScope.launch {
                siteRequestRepository.fetch(
                    SiteRequest(
                        siteIdentifier = url,
                        siteIntentIdentifier = url
                    )
                )
            }
        }

        return ContentRequestResult.Dismissed.INSTANCE
    }

    override fun canHandle(contentRequest: ContentRequest): Boolean {
        val handle = contentRequest.linkData.getType() == "app"
        Logger.log("canHandleContentRequest: $handle")
        return handle
    }
}

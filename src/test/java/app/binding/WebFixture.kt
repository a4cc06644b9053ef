/*
 * Builds the WebViewViewModel used by the web tests. Content requests are recorded and answered
 * with Dismissed, and downloads are recorded by URL. The model starts with a fixed home page and
 * with a download listener wired to its own requestDownload.
 */
package app.binding

import app.content.ContentRequest
import app.resources.ResourceProvider
import app.ui.ContentFragment
import app.ui.SnackbarHelper
import content.pipeline.ContentRequestResult
import content.web.SiteSettings
import content.web.WebContent
import download.DownloadListenerAdapter
import kotlinx.coroutines.flow.emptyFlow

/**
 * A web view model on the fixture's scope showing a home page, whose requests and downloads land in
 * the lists given.
 */
fun ScreenFixture.webViewModel(
    requests: MutableList<ContentRequest> = mutableListOf(),
    downloads: MutableList<String> = mutableListOf(),
) = WebViewViewModel(
    scope, SiteSettings("https://example.org/home", true), emptyFlow(), emptyFlow(), emptyFlow(),
    ResourceProvider(activity.resources), SnackbarHelper { null },
    { request -> requests += request; ContentRequestResult.Dismissed.INSTANCE },
    { url -> downloads += url },
    { object : ContentFragment {} },
).apply {
    // Content is set after construction, so the first bind loads this HTML with the home URL as
    // its base, as WebViewTest checks.
    content = WebContent(siteSettings, siteSettings.homeUrl, "<p>Home</p>")
    // Wrapping requestDownload means a download started in the web view ends up in the downloads
    // list, as WebViewTest checks.
    downloadListener.value = DownloadListenerAdapter(requestDownload)
}

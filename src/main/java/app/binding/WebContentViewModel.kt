/*
 * Bundles a web view's view model, a control-bar content model and the requesting link, and
 * decides at construction whether the page opens in the native browser.
 */
package app.binding

import androidx.lifecycle.ViewModel
import link.LinkData
import kotlinx.coroutines.CoroutineScope

class WebContentViewModel(
    val webViewModel: WebViewViewModel,
    val contentModel: InternalBrowserControlViewModel,
    val pageRequest: LinkData
) : ViewModel() {
    lateinit var scope: CoroutineScope

    /**
     * True only when the request asks for the native browser and its _kgourl_nativebrowser
     * parameter is not internal_page.
     */
    @JvmField val openInNativeBrowser = pageRequest.isNativeBrowserRequested &&
            pageRequest.getParam("_kgourl_nativebrowser") != "internal_page"

    // Equality deliberately ignores contentModel.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WebContentViewModel

        if (webViewModel != other.webViewModel) return false
        if (pageRequest != other.pageRequest) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares.
        var result = webViewModel.hashCode()
        result = 31 * result + pageRequest.hashCode()
        return result
    }
}

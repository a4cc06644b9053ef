package navigation

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

/**
 * A request handler bound to one activity and page (app.contentrequest.ContentRequestHandlerProvider
 * makes one per call): the activity, the scope its work runs in, the page's content id and what
 * reads the page's metadata and current content id.
 */
class ActivityRequestHandler(
    @Suppress("UNUSED_PARAMETER") activity: AppCompatActivity,
    @Suppress("UNUSED_PARAMETER") coroutineScope: CoroutineScope,
    @Suppress("UNUSED_PARAMETER") contentId: String,
    @Suppress("UNUSED_PARAMETER") pageMetadataSupplier: suspend () -> Any?,
    @Suppress("UNUSED_PARAMETER") currentPageContentIdSupplier: suspend () -> String?,
)

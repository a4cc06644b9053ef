/*
 * Launches a suspending step that opens the given URL with ACTION_VIEW through an activity fetched
 * from the host.
 */
package app.content

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

class ExternalBrowserOpenCoroutine(
    private val opener: ContentHost,
    private val url: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
        // The activity is obtained by suspending, so the intent is started from an Activity
        // context.
        val activity = (opener.getActivity as suspend () -> AppCompatActivity)()
        activity.startActivity(intent)
    }
}

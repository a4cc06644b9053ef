package content

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.UrlOpener

/** Opens URLs outside the app (browser or the app that handles them), from the current activity. */
class ExternalUrlOpener(
    private val coroutineScope: CoroutineScope,
    private val getActivity: suspend () -> AppCompatActivity,
) {
    fun open(url: String) {
        coroutineScope.launch(Dispatchers.Main) { UrlOpener.open(getActivity(), url) }
    }
}

/*
 * Starts an ACTION_VIEW intent for a URL. A null URL does nothing, and a URL no app can open is
 * only logged.
 */
package browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a URL outside the app, with whatever app the system picks for it. */
public final class ExternalBrowser {
    private ExternalBrowser() {
    }

    public static void open(Context context, String url) {
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A new task is required when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            timber.log.Timber.w(e, "No app to open %s", url);
        }
    }
}

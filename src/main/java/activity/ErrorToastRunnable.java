/*
 * Holds a string resource id and, when run, shows that text as a long toast on the application's
 * current activity. When no activity is current, it does nothing.
 */
package activity;

import android.app.Activity;
import android.widget.Toast;

import welbemex.kurogo.application.KurogoApplication;

/** Shows the error text (a string resource) as a toast on the activity in front, if any. */
public final class ErrorToastRunnable implements Runnable {
    /**
     * A string resource id, not text; makeText resolves it against the activity.
     */
    public final int message;

    public ErrorToastRunnable(int message) {
        this.message = message;
    }

    @Override
    public final void run() {
        Activity activity = KurogoApplication.instance.currentActivity;
        if (activity != null) {
            Toast.makeText(activity, this.message, Toast.LENGTH_LONG).show();
        }
    }
}

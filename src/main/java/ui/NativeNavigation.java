/*
 * Static navigation helpers. One builds a non-cancelable dialog whose buttons run retry or
 * sign-out callbacks. One starts an activity with task-clearing flags, either plainly or for a
 * result. One opens a native app named by a link parameter and reports whether that worked,
 * turning any failure into false.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.dub.app.centralaz.R;

import kotlin.Unit;

import link.LinkData;

import nativeapp.NativeAppLauncher;

public final class NativeNavigation {
    public static volatile boolean launching;

    public static androidx.appcompat.app.AlertDialog showRetrySignOutDialog(Activity activity, kotlin.jvm.functions.Function0<Unit> onRetry, kotlin.jvm.functions.Function0<Unit> onSignOut) {
        // setCancelable(false) means the dialog closes only through one of its two buttons.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setMessage(R.string.biometric_challenge_canceled_message);
        builder.setCancelable(false);
        // The retry button runs onRetry, and the sign-out button runs onSignOut.
        builder.setPositiveButton(R.string.common_retry, new RetryClickListener(onRetry));
        builder.setNegativeButton(R.string.sign_out, (dialogInterface, which) -> onSignOut.invoke());
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        // Showing is posted to the UI thread, so this method can be called from another thread.
        // The dialog is returned at once, possibly before it is on screen.
        activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    dialog.show();
                }
        });
        return dialog;
    }

    public static void startActivityMaybeForResult(AppCompatActivity activity, Intent intent, int requestCode) {
        // setFlags replaces any flags the caller had already put on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A requestCode of 0 means no result is wanted; any other value, negative included, goes
        // through startActivityForResult.
        if (requestCode == 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static boolean openNativeType(AppCompatActivity activity, LinkData linkData) {
        timber.log.Timber.i("open native type without fallback");
        try {
            String reference = linkData.getParameter("_kgourl_nativeappreference");
            // A null or empty reference is logged and ends in false without calling the launcher.
            if (TextUtils.isEmpty(reference)) {
                timber.log.Timber.i("bad native app reference parameter");
            } else if (NativeAppLauncher.open(activity, reference)) {
                return true;
            }
        } catch (Exception e) {
            timber.log.Timber.d("Exception in openNativeType: " + e.toString());
        }
        return false;
    }
}

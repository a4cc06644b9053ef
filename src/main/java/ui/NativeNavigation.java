package ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertController;

import com.dub.app.centralaz.R;

import h.f_2;

import h9.k_2;

import link.SdkLinkData;

import nativeapp.NativeAppLauncher;

public final class NativeNavigation {
    public static volatile boolean launching;

    /**
     * Builds a two-button dialog and shows it on the UI thread.
     */
    public static androidx.appcompat.app.d_2 showRetrySignOutDialog(Activity activity, s9.a_2<k_2> onCancel, s9.a_2<k_2> onSignOut) {
        androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(activity);
        AlertController.b_2 params = builder.a;
        params.g = params.a.getText(R.string.biometric_challenge_canceled_message);
        params.n = false;
        // The retry button runs onCancel, and the sign-out button runs onSignOut.
        builder.c(R.string.common_retry, new RetryClickListener(onCancel));
        builder.b(R.string.sign_out, (dialogInterface, which) -> onSignOut.c());
        final androidx.appcompat.app.d_2 dialog = builder.a();
        // Showing is posted to the UI thread so callers on other threads can use this. The dialog
        // may be returned before it is visible.
        activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    dialog.show();
                }
        });
        return dialog;
    }

    public static void startActivityMaybeForResult(f_2 activity, Intent intent, int requestCode) {
        // setFlags replaces, rather than adds to, any flags already on the intent.
        intent.setFlags(67141632);
        // A requestCode of 0 means no result is wanted.
        if (requestCode == 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Returns true only when the launcher opens the reference. An empty parameter, a refused
     * launch or any exception all give false, and exceptions are logged, not rethrown.
     */
    public static boolean openNativeType(f_2 activity, SdkLinkData linkData) {
        Object[] args = new Object[0];
        xd.a_2.b_2 logger = xd.a_2.a;
        logger.i("open native type without fallback", args);
        try {
            String reference = linkData.getParameter("_kgourl_nativeappreference");
            if (TextUtils.isEmpty(reference)) {
                logger.i("bad native app reference parameter");
            } else if (NativeAppLauncher.open(activity, reference)) {
                return true;
            }
        } catch (Exception e) {
            String str = "Exception in openNativeType: " + e.toString();
            Object[] objArr = new Object[0];
            xd.a_2.a.a(str, objArr);
        }
        return false;
    }
}

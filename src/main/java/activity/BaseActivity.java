/*
 * Common base for the app's activities. It forces a black status bar, forwards activity results to
 * the application event bus, and hands permission results to PermissionRequests. On every start it
 * tells each bound service that an activity came to the foreground. The static toast helper lets
 * callbacks off the UI thread show an error on whichever activity the application currently
 * tracks.
 */
package activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import java.util.HashSet;

import androidx.appcompat.app.AppCompatActivity;

import core.ServiceRegistry;

import timber.log.Timber;

import welbemex.kurogo.application.KurogoApplication;

import services.AppService;
import services.AppServiceConnection;

import util.PermissionRequests;

public class BaseActivity extends AppCompatActivity {
    public static final String TAG = "q";

    /**
     * Does nothing when no activity is current. Otherwise the toast runs on that activity's UI
     * thread, so background callers can use it.
     */
    public static void showToastErrorFromCallback(final int message) {
        Activity activity = KurogoApplication.instance.currentActivity;
        if (activity != null) {
            activity.runOnUiThread(new ErrorToastRunnable(message));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every bus subscriber receives the raw request code, result code and intent, after the
        // superclass has handled the result.
        KurogoApplication.instance.eventBus.post(new ContentResultEvent(requestCode, resultCode, intent));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.BLACK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Timber.d("permission result in SUPER!!!");
        PermissionRequests.onResult(requestCode, grantResults);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Notify every bound service that an activity has started
        HashSet<AppServiceConnection> connections = ServiceRegistry.connections;
        if (connections.size() > 0) {
            for (AppServiceConnection connection : connections) {
                Service service = connection.service;
                // A connection whose service is not yet bound is skipped, so only live services
                // are notified.
                if (service != null) {
                    ((AppService) service).onActivityStarted();
                }
            }
        }
    }
}

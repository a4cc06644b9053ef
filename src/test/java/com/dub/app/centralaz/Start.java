/*
 * A runner outside the tests that starts the shared content server and the launcher activity under
 * Robolectric. It prints the view tree and any dialog over it, and it draws the screen to a PNG.
 * Tests reuse its static helpers. `serve` starts the server once per process and points the app at
 * it. `launch` builds and shows the activity. `settle` and `until` drive the main looper clock.
 * `tap` passes a URL to the shown WebView's client. `main` runs `Host` through JUnit and exits
 * with status 0 only if it passed.
 */
package com.dub.app.centralaz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.ContentServerStub;
import welbemex.kurogo.application.HostedApplication;
import welbemex.kurogo.application.KurogoApplication;

/**
 * Not a test: starts the content-server stand-in (stubs/), then the app's launcher activity inside
 * Robolectric (the only host we have off-device), lets it load its site, prints its view tree and saves
 * a screenshot to target/start/screen.png. An argument is a URL, delivered as an app link.
 * Run: mvn -B test-compile exec:exec@start [-Dstart.url=URL]
 */
public class Start {
    /**
     * Static, so every test class in the same process shares one server and its port.
     */
    private static ContentServerStub standIn;
    private static int port;

    public static void main(String[] args) throws Exception {
        serve();
        // The site data's address (http://localhost:8080/) stands for the stand-in's, as in its data.
        String pages = System.getProperty(HostedApplication.API_BASE_URL).replace("/api/", "/");
        // An empty argument is ignored. Otherwise start.url is set, and `Host.launch` reads it
        // back.
        if (args.length > 0 && !args[0].isEmpty()) System.setProperty("start.url", args[0].replace("http://localhost:8080/", pages));
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        standIn.stop();
        // The process exits with 0 only when the run succeeded, and with 1 when any failure was
        // reported.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the stand-in once, on a free port, and has the host application point the app at it. */
    public static synchronized void serve() throws Exception {
        if (standIn == null) {
            standIn = new ContentServerStub(Paths.get("stubs/data"), Map.of());
            // Passing 0 asks for a free port, and the returned port is kept for every later call.
            port = standIn.start(0);
            System.out.println("Content server stand-in on http://localhost:" + port + "/api/");
        }
        // Set again each time: a test class with a stand-in of its own may have pointed the app elsewhere.
        System.setProperty(HostedApplication.API_BASE_URL, "http://localhost:" + port + "/api/");
    }

    /** The launcher activity as Android starts it; with a URL, as an app link (VIEW + data) to it. */
    public static ActivityController<? extends Activity> launch(String url) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class is taken from the package's launch intent, so this follows whichever
        // activity the manifest names as the launcher.
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Intent intent = url == null ? launcher
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setComponent(launcher.getComponent());
        return launch(cls, intent);
    }

    public static ActivityController<? extends Activity> launch(Class<? extends Activity> cls, Intent intent) {
        // The activity is set up and made visible, then the looper runs until the screen settles.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        settle();
        return controller;
    }

    /** Runs the main looper until hello is done and the screen has settled, 1.5 s of its clock past the app's 1 s debounces (at most 15 s). */
    public static void settle() {
        long end = System.currentTimeMillis() + 15_000;
        // `quiet` counts passes after hello is complete. Thirty passes of 50 ms each give the 1.5
        // s of looper clock. If hello never completes, this returns after 15 s without failing.
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 30) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the settling early.
                return;
            }
            if (KurogoApplication.HELLO_COMPLETE.equals(KurogoApplication.helloState)) quiet++;
        }
    }

    /** Runs the main looper, its clock moving on, until [condition] holds (at most 15 s). */
    public static void until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            // If the condition is not reached within 15 s of wall time, this fails with an
            // AssertionError.
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt returns without the condition being reached and without failing.
                return;
            }
        }
    }

    /** A tap on a link in the page shown: its URL goes to the shown WebView's client, as the WebView hands it on; true when the app keeps it from the WebView. */
    public static boolean tap(Activity activity, String url) {
        return tap(activity.getWindow().getDecorView(), url);
    }

    /** Taps [url] in the page shown under [root] (a dialog's window, say). */
    public static boolean tap(View root, String url) {
        WebView web = shownWebView(root);
        // The request is made to look like a main-frame GET from a user gesture, not a redirect,
        // so the client treats it as a tap.
        return org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    private static WebView shownWebView(View v) {
        // The search goes depth first in child order and returns the first WebView that is shown.
        // It returns null when none is shown.
        if (v instanceof WebView && v.isShown()) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = shownWebView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Host {
        @Test
        public void launch() throws Exception {
            // With no start.url set, this is a plain launch.
            Activity activity = Start.launch(System.getProperty("start.url")).get();
            View root = activity.getWindow().getDecorView();
            System.out.println("Launched " + activity.getClass().getName() + ", hello: " + KurogoApplication.helloState);
            print(root, "");
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog over it:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
            // NATIVE graphics mode makes draw render real pixels into the bitmap, so the PNG shows
            // the screen.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start/screen.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + ": " + png.getAbsolutePath());
        }

        private static void print(View v, String indent) {
            // Views without an id are printed with no name.
            String id = v.getId() == View.NO_ID ? "" : " #" + name(v);
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            // For a WebView, its loaded URL is printed in place of any text.
            if (v instanceof android.webkit.WebView) text = " " + ((android.webkit.WebView) v).getUrl();
            System.out.println(indent + v.getClass().getSimpleName() + id + text
                    + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]"
                    + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
            }
        }

        /** Generated ids (View.generateViewId) have no resource name. */
        private static String name(View v) {
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                // An id with no resource entry is printed as its number.
                return Integer.toString(v.getId());
            }
        }
    }
}

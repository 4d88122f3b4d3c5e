/*
 * Helpers for the Robolectric tests that start the StubServer on the port parsed from the
 * server_root string and drive the main looper while real time passes, so replies from background
 * threads get handled. They also launch the app through SplashActivity into MainActivity and send
 * HTTP requests straight to the server. Most helpers end with settle or waitFor, so the caller
 * sees the screen after the queued main-thread work has run. openSection, content and the lookups
 * in the tests need the MainActivity that launch returns.
 */
package com.norrolor.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Shared by the tests: the stand-in server, the launch from the splash, and waiting for replies.
 */
public final class AppTestSupport {

    /**
     * Only static helpers are offered, and the private constructor keeps the class from being
     * instantiated.
     */
    private AppTestSupport() {
    }

    /** Starts the stand-in server once per JVM, on the port of the server_root setting. */
    public static void startServer() {
        // The port is taken from the parsed URL, so the test server listens where the app's
        // requests go.
        String root = RuntimeEnvironment.getApplication().getString(R.string.server_root);
        stubserver.StubServer.start(Uri.parse(root).getPort());
    }

    /** Lets the main looper run and real time pass for about the given time. */
    public static void settle(long millis) {
        // Each pass advances the looper clock 20 ms and sleeps 10 ms of wall time, so both delayed
        // posts and real background work progress. For example, settle(300) makes up to about 30
        // passes, so the looper clock can move around 600 ms while 300 ms pass in real time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            sleep(10);
        }
        // A final idle runs whatever the last pass made due, so nothing posted is left waiting in
        // the queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the view as frames would for about a second, so scroller animations (the drawer's
     * slide) run to their end.
     */
    public static void drawFrames(View root) {
        // The bitmap takes the root's current size, so root must already be laid out before frames
        // are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 17 ms advance the looper clock about 1020 ms, roughly one second at sixty
        // frames a second. Each draw lets scrolling views take their next step, and each idle runs
        // what that draw posted.
        for (int frame = 0; frame < 60; frame++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(17, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper until the condition holds; fails the test after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        // The ten-second limit counts wall time, not looper time, so a condition that never turns
        // true fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        try {
            // The condition is polled before each pass, so one that is already true returns after
            // only the final idle.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
                sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app from its launcher with the given extras, waits for the device registration,
     * and opens the main screen the splash hands on to.
     */
    public static ActivityController<MainActivity> launch(Intent launchIntent) {
        // The server is started first, so the requests the splash makes find it listening.
        startServer();
        final ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class, launchIntent).setup();
        waitFor("the splash to open the main screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll also advances the looper 500 ms, so the splash's delayed steps run
                // well ahead of real time. The splash is done once it has called finish.
                shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
                return splash.get().isFinishing();
            }
        });
        // The started intent must be read before the splash is torn down. MainActivity is built
        // from it, so the extras the splash passed on reach it.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle(300);
        return main;
    }

    public static ActivityController<MainActivity> launch() {
        return launch(new Intent());
    }

    /** Opens the activity the given one started last, as the system would. */
    public static <T extends Activity> ActivityController<T> openNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each started activity can be opened only
        // once. A null intent or a different class fails the test, showing what was actually
        // started.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        settle(300);
        return controller;
    }

    /** Opens the drawer section at the position, as a tap on its row does; answers its fragment. */
    public static Fragment openSection(MainActivity main, int position) {
        ListView drawer = (ListView) main.findViewById(IdRes.left_drawer);
        // The click goes to the list's item listener with a null row view, and the position
        // doubles as the row id.
        drawer.performItemClick(null, position, position);
        settle(300);
        return content(main);
    }

    /**
     * A request straight to the stand-in server, as another phone or the admin's site would send
     * it, with the app key added; answers the body.
     */
    public static String server(String method, String path, String body) {
        try {
            Context app = RuntimeEnvironment.getApplication();
            startServer();
            // Paths have no leading slash, so server_root must end with one. appKey is joined with
            // & when the path already has a query: "Personal/v1/Post/Comments?postId=20" gets
            // "&appKey=…", while a plain path gets "?appKey=…".
            HttpURLConnection connection = (HttpURLConnection) new URL(app.getString(R.string.server_root) + path
                    + (path.contains("?") ? "&" : "?") + "appKey=" + app.getString(R.string.app_key)).openConnection();
            connection.setRequestMethod(method);
            // With no body no output stream is opened, so GET and DELETE requests send nothing.
            if (body != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for an HTTP error status, and that surfaces as an
            // AssertionError below.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0; ) {
                out.write(n);
            }
            // The whole body is decoded at once, so a multi-byte UTF-8 character is never split
            // between reads.
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static Fragment content(MainActivity activity) {
        // This answers null until a fragment has been placed in content_frame.
        return activity.getSupportFragmentManager().findFragmentById(IdRes.content_frame);
    }

    /** The first visible view under root whose text is the given text, or null. */
    public static View findText(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so its children are never searched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters exactly, so extra spaces or a different letter
        // case don't match, and spans on the text are ignored.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // The search goes depth-first in child index order and stops at the first match.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than swallowed, and the caller's wait carries
            // on.
            Thread.currentThread().interrupt();
        }
    }
}

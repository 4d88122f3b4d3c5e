// Stand-in for the Facebook helper library's entry point (login, is-logged-in, logout, publish a
// feed, activity hooks). There is no Facebook here: a configured login succeeds at once and a
// publish is kept in memory under a new post id; lastPublished() lets tests read the last feed.
package com.b.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class c {
    private static final c INSTANCE = new c();
    private static p config;
    private static Bundle lastPublished;
    private static int postCount;
    private boolean loggedIn;

    public static c a() {
        return INSTANCE;
    }

    public static void a(p configuration) {
        config = configuration;
    }

    public static void a(Activity activity) {
        // No session to restore for the activity in the stand-in.
    }

    public static void b(Activity activity) {
        // No session to resume for the activity in the stand-in.
    }

    public static void a(Activity activity, int requestCode, int resultCode, Intent data) {
        // No login screen returns a result in the stand-in.
    }

    public static Bundle lastPublished() {
        return lastPublished;
    }

    public final boolean b() {
        return loggedIn;
    }

    public final void a(j listener) {
        listener.a();
        if (config == null || config.appId == null || config.appId.length() == 0) {
            listener.a("no app id configured");
            return;
        }
        loggedIn = true;
        log("logged in to app " + config.appId);
        listener.b();
    }

    public final void a(k listener) {
        // The listener is ignored and never called, so null is accepted; the library reports the
        // logout through it.
        loggedIn = false;
        log("logged out");
    }

    public final void a(com.b.a.a.a.a_2 feed, l listener) {
        listener.a();
        if (!loggedIn || !config.permissions.contains(a_2.PUBLISH_ACTION)) {
            listener.a("not allowed to publish");
            return;
        }
        lastPublished = new Bundle(feed.a);
        String postId = String.valueOf(++postCount);
        log("published feed " + postId + ": " + lastPublished);
        listener.b(postId);
    }

    private static void log(String msg) {
        if (com.b.a.a.b.c.a) {
            Log.d("Facebook", msg);
        }
    }
}

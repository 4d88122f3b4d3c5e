// Stand-in for the analytics tracker: a(Activity) marks an activity start, a() its stop. Nothing is
// sent anywhere.
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

public final class p {
    private static p instance;

    public static synchronized p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    public final void a(Activity activity) {
    }

    public final void a() {
    }
}

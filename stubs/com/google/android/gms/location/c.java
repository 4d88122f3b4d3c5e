// Stand-in for the Play services location client; the work is done by its client a.
package com.google.android.gms.location;

import android.app.Activity;

public final class c {
    public final b a;

    public c(Activity activity, com.google.android.gms.common.c callbacks, com.google.android.gms.common.d failedListener) {
        a = new b(activity, callbacks, failedListener);
    }
}

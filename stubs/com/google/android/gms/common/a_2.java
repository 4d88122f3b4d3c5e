// Stand-in for the Play services connection result: a() has a resolution, a(Activity) starts it,
// b() the error code. The stand-in offers no resolutions.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class a_2 {
    private final int errorCode;

    public a_2(int errorCode) {
        this.errorCode = errorCode;
    }

    public final boolean a() {
        return false;
    }

    public final void a(Activity activity) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution for error " + errorCode);
    }

    public final int b() {
        return errorCode;
    }
}

/*
 * Serves as the shared ShareUtils.shareCallback sent with each feed request. Only b(String) acts:
 * "0" calls startFacebookShare again with the saved context and pending content, and any other
 * value shows a toast.
 */
package com.norrolor.android;

import android.widget.Toast;

final class FacebookShareCallback implements com.b.a.a.l {
    @Override
    public final void a(String reason) {
    }

    @Override
    public final void a(Throwable tx) {

    }

    @Override
    public final void a() {

    }

    @Override
    public final void b(String msg) {
        if (msg.equals("0")) {
            ShareUtils.startFacebookShare(ShareUtils.shareContext, ShareUtils.pendingContent);
        } else {
            Toast.makeText(ShareUtils.shareContext, "Published to facebook", Toast.LENGTH_SHORT).show();
        }
    }
}

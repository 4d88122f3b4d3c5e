/*
 * Holds the context and content that ShareUtils.startFacebookShare registers it with. b() opens
 * the share fragment with them, a() computes key hashes, and the Throwable callback prints the
 * trace and passes null back to com.b.a.a.c.a().
 */
package com.norrolor.android;

import android.content.Context;

final class FacebookAuthListener implements com.b.a.a.j {
    final Context context;
    final ShareContent content;

    FacebookAuthListener(Context context, ShareContent content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public final void a(String reason) {
    }

    @Override
    public final void a(Throwable tx) {
        tx.printStackTrace();
        com.b.a.a.c.a().a((com.b.a.a.k) null);
    }

    @Override
    public final void a() {
        ShareUtils.printKeyHashes(context);
    }

    @Override
    public final void b() {
        ShareUtils.showShareFragment(context, content);
    }
}

/*
 * Handles a share confirmed in the share fragment. It saves the content in
 * ShareUtils.pendingContent, copies its six text fields into the feed builder's Bundle, and sends
 * the request with ShareUtils.shareCallback, which can retry with that saved content.
 */
package com.norrolor.android;

import com.norrolor.personal.ShareCallback;

final class ShareDialogCallback implements ShareCallback {
    @Override
    public final void onShare(ShareContent shareInfo) {
        ShareUtils.pendingContent = shareInfo;
        com.b.a.a.a.b_2 feedBuilder = new com.b.a.a.a.b_2();
        feedBuilder.a.putString("message", shareInfo.message);
        feedBuilder.a.putString("name", shareInfo.name);
        feedBuilder.a.putString("caption", shareInfo.caption);
        feedBuilder.a.putString("description", shareInfo.description);
        feedBuilder.a.putString("picture", shareInfo.picture);
        feedBuilder.a.putString("link", shareInfo.link);
        // The properties and actions keys are added only when their JSON holds something.
        if (feedBuilder.b.length() > 0) {
            feedBuilder.a.putString("properties", feedBuilder.b.toString());
        }
        if (feedBuilder.c.length() > 0) {
            feedBuilder.a.putString("actions", feedBuilder.c.toString());
        }
        com.b.a.a.a.a_2 shareDialogContent = new com.b.a.a.a.a_2(feedBuilder);
        com.b.a.a.c.a().a(shareDialogContent, ShareUtils.shareCallback);
    }
}

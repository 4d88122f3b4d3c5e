/*
 * ShareSubmitListener calls onShare with the share content whose message the user has just edited.
 */
package com.norrolor.personal;

import com.norrolor.android.ShareContent;

/**
 * Called by the share dialog when the user sends the share.
 */
public interface ShareCallback {
    void onShare(ShareContent shareInfo);
}

/*
 * Ignores upload progress so uploadFile can give Ion a non-null callback.
 */
package com.norrolor.android;

import com.koushikdutta.ion.ProgressCallback;

final class NoOpProgressCallback implements ProgressCallback {
    @Override
    public final void onProgress(int downloaded, int total) {
    }
}

/*
 * Handles the server's reply to a new wall post. It always dismisses the progress dialog. On
 * success it starts UploadService when photos were chosen, then finishes with RESULT_OK. On
 * failure it shows the error and leaves the composer open.
 */
package com.norrolor.personal;

import android.app.Activity;
import android.content.Intent;

import com.norrolor.android.ErrorHandler;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.model.Post;

/**
 * Takes the new post the server answers and starts the upload of its photos under its PostId.
 */
final class CreatePostCallback implements ResultListener {

    CreatePostCallback(PostWallActivity activity) {
        this.activity = activity;
    }

    final PostWallActivity activity;

    @Override
    public void onError(Exception e, Object result) {
    }

    @Override
    public void onSuccess(Exception e, Object result) {
        // The dialog is dismissed before the outcome is checked, so it never stays up after an
        // error.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        if (e == null) {
            // The reply is only deserialized when there are photos to attach to its PostId.
            if (!activity.photos.isEmpty()) {
                final Intent intent = new Intent(activity, UploadService.class);
                intent.putExtra("postId", Post.deserialize((String) result).PostId);
                // The service reads the post id under "postId" and the file paths under "extras".
                intent.putStringArrayListExtra("extras", activity.photos);
                activity.startService(intent);
            }
            // RESULT_OK makes the wall reload; UploadService's broadcast refreshes it again once
            // the photos are up.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // Without an app token the composer stays open and nothing is sent.
            ErrorHandler.showError(activity, e);
        }
    }
}

/*
 * Handles a tap on submit by reading PostWallActivity's fields. A wholly empty post is refused
 * with an error on the message field. Otherwise it shows a progress dialog and calls
 * PostApi.createPost with CreatePostCallback, which takes the reply. The picked place supplies
 * both the Coordinate and the Description, and with no place both go as null.
 */
package com.norrolor.personal;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.norrolor.personal.api.PostApi;
import com.norrolor.personal.model.Coordinate;

/**
 * Creates the post. The wall shows Title as the status text and, for a post with a Coordinate,
 * Description as the place at the end of it ("... at Central Market"), so the text goes as Title
 * and the place's name as Description.
 */
final class PostSubmitClickListener implements OnClickListener {

    PostSubmitClickListener(PostWallActivity activity) {
        this.activity = activity;
    }

    final PostWallActivity activity;

    @Override
    public void onClick(View v) {
        // Trimmed, so a message of only spaces counts as empty in the check below, and a real
        // message is sent without its outer spaces.
        final String title = activity.messageField.getText().toString().trim();

        // A post with no text, photo or place would be an empty card, so none is sent.
        if (TextUtils.isEmpty(title) && activity.photos.isEmpty() && activity.place == null) {
            activity.messageField.setError(activity.getString(StringIds.post_empty));
            return;
        }

        Coordinate coordinate = null;
        String description = null;
        // Lat and lng are copied from the place's geometry.location into the Coordinate the API
        // expects.
        if (activity.place != null) {
            coordinate = new Coordinate();
            coordinate.Latitude = activity.place.geometry.location.lat;
            coordinate.Longitude = activity.place.geometry.location.lng;
            // getPlaceName falls back to the formatted address when the place has no name.
            description = activity.place.getPlaceName();
        }

        // The dialog stays up until CreatePostCallback dismisses it.
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(StringIds.loading));
        // Type 0, the plain status post: nothing in the app reads Type back (Post has no such
        // field; a card takes its look from the PhotoList and Coordinate it holds), and the photos
        // only come to the post with the upload after this call.
        PostApi.createPost(activity, new CreatePostCallback(activity), title, coordinate, description, 0);
    }
}

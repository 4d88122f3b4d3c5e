/*
 * Header for a user's wall. The constructor inflates the wall header layout and finds the cover
 * image, profile image and description views. bindUser loads both images and the description text
 * from a User.
 */
package com.norrolor.personal.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrolor.android.ImageLoading;
import com.norrolor.personal.LayoutRes;
import com.norrolor.personal.IdRes;
import com.norrolor.personal.model.User;

public final class ProfileHeaderView extends RelativeLayout {

    private ImageView coverImageView;

    private ImageView profileImageView;

    private TextView descriptionView;

    public ProfileHeaderView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(LayoutRes.wall_header, this);

        this.coverImageView = (ImageView) this.findViewById(IdRes.profileImageBg);
        this.profileImageView = (ImageView) this.findViewById(IdRes.profileImage);
        this.descriptionView = (TextView) this.findViewById(IdRes.description);
    }

    /**
     * Each field is set only when non-empty. Binding a user with an empty value leaves what an
     * earlier bind or the layout showed, instead of clearing it. Callers that reuse this header
     * must allow for it.
     */
    public final void bindUser(User user) {
        if (!TextUtils.isEmpty(user.CoverImageUrl)) {
            ImageLoading.displayImage(this.coverImageView, user.CoverImageUrl);
        }

        if (!TextUtils.isEmpty(user.ProfilePhotoUrl)) {
            ImageLoading.displayImage(this.profileImageView, user.ProfilePhotoUrl);
        }

        if (!TextUtils.isEmpty(user.Description)) {
            this.descriptionView.setText(user.Description);
        }
    }
}

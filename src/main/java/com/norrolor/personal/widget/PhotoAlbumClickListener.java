/*
 * Opens PhotoAlbumDetailActivity with a post's whole photo list and title when the view on a
 * PostCardView it is set on is clicked.
 */
package com.norrolor.personal.widget;

import android.view.View;

import com.norrolor.personal.PhotoAlbumDetailActivity;
import com.norrolor.personal.model.Post;

final class PhotoAlbumClickListener implements View.OnClickListener
{
    final PostCardView owner;
    final Post post;

    PhotoAlbumClickListener(PostCardView owner, Post post)
    {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(View v)
    {
        PhotoAlbumDetailActivity.start(this.owner.getContext(), this.post.PhotoList, this.post.Title);
    }
}

/*
 * Opens PhotoAlbumDetailActivity with a post's full photo list and title. PostView.setExtraContent
 * attaches it to the extra-content frame when the post has photos.
 */
package com.norrolor.personal.widget;

import android.view.View;

import com.norrolor.personal.PhotoAlbumDetailActivity;
import com.norrolor.personal.model.Post;

final class PostPhotosClickListener implements View.OnClickListener
{
    final PostView owner;
    final Post post;

    PostPhotosClickListener(PostView owner, Post post)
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

/*
 * Handles the like toggle on a PostCardView. It updates the bound post's count and liked flag,
 * shows the new count, then sends a like or unlike request with no callback, so no wall refresh is
 * broadcast.
 */
package com.norrolor.personal.widget;

import android.widget.CompoundButton;

import com.norrolor.personal.api.PostApi;
import com.norrolor.personal.model.Post;

final class LikeToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final PostCardView owner;
    final Post post;

    LikeToggleListener(PostCardView owner, Post post)
    {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            this.post.LikesCount++;
            this.post.IsLiked = true;
            this.owner.likeView.setLikeCount(post.LikesCount);

            // A null listener means the result of the request is never seen here; the count on
            // screen stays as changed.
            PostApi.likePost(this.owner.getContext(), null, this.post.PostId);
        }
        else
        {
            this.post.LikesCount--;
            this.post.IsLiked = false;
            this.owner.likeView.setLikeCount(post.LikesCount);

            PostApi.unlikePost(this.owner.getContext(), null, this.post.PostId);
        }
    }
}

/*
 * Reacts to the like toggle on a PostView. It changes the bound post's count and liked flag at
 * once and shows the new count. It then sends a like or unlike request, whose callback broadcasts
 * a wall refresh on success.
 */
package com.norrolor.personal.widget;

import android.widget.CompoundButton;

import com.norrolor.personal.api.PostApi;
import com.norrolor.personal.model.Post;

final class LikeCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final PostView owner;
    final Post post;

    LikeCheckListener(PostView owner, Post post)
    {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            // The count changes before the server answers, so a count of 4 shows 5 on check and 4
            // again on uncheck.
            this.post.LikesCount++;
            this.post.IsLiked = true;
            this.owner.likeView.setLikeCount(post.LikesCount);

            // The post id picks the post on the server; the callback holds this listener to reach
            // the view's context later.
            PostApi.likePost(this.owner.getContext(), new LikeAddedCallback(this), this.post.PostId);
        }
        else
        {
            this.post.LikesCount--;
            this.post.IsLiked = false;
            this.owner.likeView.setLikeCount(post.LikesCount);

            PostApi.unlikePost(this.owner.getContext(), new LikeRemovedCallback(this), this.post.PostId);
        }
    }
}

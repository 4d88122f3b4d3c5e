/*
 * Opens CommentActivity for one post when the view it is set on is clicked, passing the post as
 * its toString text under the "post" extra, so the receiving activity must read that same key.
 */
package com.norrolor.personal.widget;

import android.content.Intent;
import android.view.View;

import com.norrolor.personal.CommentActivity;
import com.norrolor.personal.model.Post;

final class CommentClickListener implements View.OnClickListener
{
    final PostCardView owner;
    final Post post;

    CommentClickListener(PostCardView owner, Post post)
    {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(this.owner.getContext(), CommentActivity.class);
        intent.putExtra("post", post.toString());
        this.owner.getContext().startActivity(intent);
    }
}

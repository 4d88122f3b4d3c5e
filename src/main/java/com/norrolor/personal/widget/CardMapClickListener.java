/*
 * Turns a view click into PostCardView.openMap with the card and post captured at construction, so
 * each listener instance serves exactly one post.
 */
package com.norrolor.personal.widget;

import android.view.View;

import com.norrolor.personal.model.Post;

final class CardMapClickListener implements View.OnClickListener
{
    final PostCardView owner;
    final Post post;

    CardMapClickListener(PostCardView owner, Post post)
    {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(View v)
    {
        // Opens the post's location, as the map click of PostView does.
        PostCardView.openMap(this.owner, this.post);
    }
}

/*
 * A dialog button listener that calls PostCardView.deletePost for the post it was built with; the
 * which argument is not read, so the deletion runs for any button it is attached to.
 */
package com.norrolor.personal.widget;

import android.content.DialogInterface;

import com.norrolor.personal.model.Post;

final class DeletePostConfirmListener implements DialogInterface.OnClickListener
{
    final PostCardView owner;
    final Post post;

    DeletePostConfirmListener(PostCardView owner, Post post)
    {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        PostCardView.deletePost(this.owner, this.post);
    }
}

package com.norrolor.personal.widget;

import android.view.MenuItem;

import com.norrolor.personal.model.Post;

final class PostMenuItemListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener
{
    final PostCardView owner;

    PostMenuItemListener(PostCardView owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        // get the post object from the intent
        String postString = item.getIntent().getStringExtra("post");
        // Every menu item needs the intent with the "post" extra set by ShareMenuClickListener, or
        // there is no string to read.
        Post post = Post.deserialize(postString);

        // handle all the menu items
        switch (item.getItemId())
        {
            // Ids follow those added in ShareMenuClickListener: 1 is Share, 3 is Delete.
            case 1:
                PostCardView.sharePost(this.owner, post);
                break;

            case 3:
                PostCardView.confirmDeletePost(this.owner, post);
                break;
        }
        // Handled: the menu must not go on to start the item's intent, which only carries the post.
        return true;
    }

}

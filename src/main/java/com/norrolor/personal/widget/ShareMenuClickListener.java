package com.norrolor.personal.widget;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.norrolor.android.TokenStore;
import com.norrolor.personal.model.Post;

final class ShareMenuClickListener implements View.OnClickListener
{
    final PostCardView owner;
    final Post post;

    ShareMenuClickListener(PostCardView owner, Post post)
    {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(View v)
    {
        // A menu will popup when you click on this button
        // This menu has Share and, for signed-in users, Delete

        Intent intent = new Intent();
        // Both items carry this intent; PostMenuItemListener rebuilds the post from its "post"
        // extra.
        intent.putExtra("postId", post.PostId);
        intent.putExtra("post", post.toString());

        android.support.v7.widget.PopupMenu menu = new android.support.v7.widget.PopupMenu(this.owner.getContext(), v);
        Menu menuBuilder = menu.getMenu();

        // group id, item id, order, title
        menuBuilder.add(0, 1,
            0, "Share")
            .setIntent(intent);

        // this "Delete" option is for user only, not for guest
        if (TokenStore.hasAppAccessToken(this.owner.getContext()))
        {
            // Item id 3 must match the delete case in PostMenuItemListener, as id 1 matches share.
            menuBuilder.add(0, 3, 0, "Delete").setIntent(intent);
        }

        menu.setOnMenuItemClickListener(this.owner.menuItemListener);
        menu.show();
    }
}

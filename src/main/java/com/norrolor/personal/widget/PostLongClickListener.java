/*
 * On long click, opens the hosting activity's context menu for the pressed view and returns true
 * so the click is consumed. owner.context must be an Activity or the cast fails.
 */
package com.norrolor.personal.widget;

import android.app.Activity;
import android.view.View;

final class PostLongClickListener implements android.view.View.OnLongClickListener
{
    final PostCardView owner;

    PostLongClickListener(PostCardView owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v)
    {
        ((Activity)this.owner.context).openContextMenu(v);
        return true;
    }
}

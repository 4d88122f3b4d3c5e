/*
 * Forwards a click on PostView's load-more row to the listener set through setLoadMoreListener; it
 * does nothing while none is set.
 */
package com.norrolor.personal.widget;

import android.view.View;

final class LoadMoreClickListener  implements View.OnClickListener
{
    final PostView owner;

    LoadMoreClickListener(PostView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        if (this.owner.loadMoreListener != null)
        {
            this.owner.loadMoreListener.onLoadMore();
        }
    }
}

/*
 * Completion handler for a request started from a PostCardView. On success it dismisses the card's
 * progress dialog if it is showing. When no exception came back, it reports the card position
 * captured at creation to the action listener and broadcasts the ".wallrefresh" action. onError
 * does nothing.
 */
package com.norrolor.personal.widget;

import android.content.Intent;

import com.norrolor.android.ResultListener;

final class WallRefreshCallback implements ResultListener
{
    final PostCardView owner;
    // Taken when the request is sent: the card may be rebound to another post before the reply.
    final int position;

    WallRefreshCallback(PostCardView owner)
    {
        this.owner = owner;
        this.position = owner.position;
    }

    @Override
    public final void onError(Exception exception, Object extraData)
    {
        // nothing
    }

    @Override
    public final void onSuccess(Exception exception, Object extraData)
    {
        // The dialog is dismissed before checking the exception, so it closes whether or not the
        // request failed.
        if (this.owner.progressDialog != null && this.owner.progressDialog.isShowing())
        {
            this.owner.progressDialog.dismiss();
        }

        if (exception == null)
        {
            if (this.owner.actionListener != null)
            {
                this.owner.actionListener.onPositionSelected(this.position);
            }

            // send out the broadcast
            Intent intent = new Intent();
            intent.setAction(owner.getContext().getApplicationContext().getPackageName() + ".wallrefresh");
            this.owner.getContext().sendBroadcast(intent);
        }
        else
        {
            // A failed result is only printed; no position is reported and no refresh is
            // broadcast.
            exception.printStackTrace();
        }
    }
}

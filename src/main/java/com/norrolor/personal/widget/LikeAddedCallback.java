/*
 * Completion handler for a like request started by LikeCheckListener. When onSuccess is called, it
 * broadcasts the application package name plus ".wallrefresh" through the post view's context so
 * receivers can reload the wall. Errors are ignored.
 */
package com.norrolor.personal.widget;

import android.content.Intent;

import com.norrolor.android.ResultListener;

final class LikeAddedCallback implements ResultListener
{
    final LikeCheckListener owner;

    LikeAddedCallback(LikeCheckListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onError(Exception exception, Object extraData)
    {
        // nothing
    }

    @Override
    public final void onSuccess(Exception exception, Object extraData)
    {
        // send out the broadcast
        Intent intent = new Intent();
        // The action is the application package name with ".wallrefresh" appended, so only
        // receivers registered for that exact string hear it.
        intent.setAction(owner.owner.getContext().getApplicationContext().getPackageName() + ".wallrefresh");
        this.owner.owner.getContext().sendBroadcast(intent);
    }
}

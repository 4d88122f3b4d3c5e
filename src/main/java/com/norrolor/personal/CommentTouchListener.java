/*
 * Keeps a touch on the comment field from being claimed by its parent views, so the field can
 * scroll its own text. Each gesture blocks parent interception on down and releases it on up or
 * cancel. The fragment is used only to read the scaled touch slop from its activity.
 */
package com.norrolor.personal;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class CommentTouchListener implements View.OnTouchListener {
    final MailingListFragment fragment;
    int touchSlop;
    float downX;

    CommentTouchListener(final MailingListFragment mailingListFragment) {
        fragment = mailingListFragment;
        // Requires the fragment to be attached already, because getActivity() supplies the context
        // for the slop value.
        touchSlop = ViewConfiguration.get(fragment.getActivity()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch (View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                downX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance from the down point counts. With a slop of 16 px, a
                // move from x 100 to x 120 gives 20, so the block is set again.
                float deltaX = Math.abs(downX - event.getRawX());
                if (deltaX > touchSlop) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning false lets the EditText still process every event itself, so typing, cursor
        // placement and scrolling keep working.
        return false;
    }
}

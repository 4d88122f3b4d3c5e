/*
 * Handles the server's answer to a post deletion started from WallFragment's context menu. It
 * closes the progress dialog and, on success, drops the post at the remembered position before
 * reloading the wall from the start.
 */
package com.norrolor.personal;

import com.norrolor.android.ResultListener;

final class PostDeleteCallback implements ResultListener {
    final WallFragment wall;
    final int position;

    PostDeleteCallback(WallFragment wallFragment, int position) {
        this.wall = wallFragment;
        this.position = position;
    }

    @Override
    public final void onError(Exception e, Object o) {
    }

    @Override
    public final void onSuccess(Exception e, Object o) {
        if(this.wall.progressDialog != null) {
            this.wall.progressDialog.dismiss();
        }

        // A null exception marks a successful delete.
        if(e == null) {
            if(this.wall.adapter != null) {
                this.wall.adapter.removePost(this.position);
                this.wall.adapter.notifyDataSetChanged();
            }

            this.wall.reload();
        } else {
            e.printStackTrace();
        }

    }
}

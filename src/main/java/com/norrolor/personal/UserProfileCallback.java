/*
 * Receives the profile fetched when the wall opens and binds it to the header, or shows the error.
 */
package com.norrolor.personal;

import com.norrolor.android.CurrentUser;
import com.norrolor.android.ErrorHandler;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.model.User;

final class UserProfileCallback implements ResultListener {
    final WallFragment wall;

    UserProfileCallback(WallFragment wall) {
        this.wall = wall;
    }

    @Override
    public final void onError(Exception e, Object o) {
        this.handleUser(e, (User)o);
    }

    @Override
    public final void onSuccess(Exception e, Object o) {
        User user = (User)o;
        // Clears the static cached user before binding the fresh profile.
        CurrentUser.currentUser = null;
        this.handleUser(e, user);
        // Posts load and paging is attached only on this success path, so the wall does not page
        // before its first load.
        this.wall.loadPosts();
        this.wall.listView.setOnLoadMoreListener(this.wall.loadMoreListener);
    }

    private void handleUser(Exception e, User user) {
        if(e == null) {
            this.wall.header.bindUser(user);
        } else {
            ErrorHandler.showError(this.wall.getActivity(), e);
        }

    }
}

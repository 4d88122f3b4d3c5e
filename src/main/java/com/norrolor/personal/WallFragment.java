/*
 * Shows the wall: a profile header above an endless list of posts, refreshed from the action bar,
 * by pull-to-refresh, by a broadcast, or on return from PostWallActivity. onCreateView fetches the
 * profile first; UserProfileCallback then calls loadPosts and attaches loadMoreListener, and each
 * page goes through PostsLoadCallback into the PostAdapter. reloadFromStart and fetchFresh are
 * one-shot flags that the next loadPosts call reads and clears. The delete context menu appears
 * only when TokenStore has an app access token.
 */
package com.norrolor.personal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import b.a.a.a.a.a.c;

import com.norrolor.android.TokenStore;
import com.norrolor.personal.api.AboutMeApi;
import com.norrolor.personal.api.PostApi;
import com.norrolor.personal.model.Post;
import com.norrolor.personal.widget.EndlessListView;
import com.norrolor.personal.widget.LoadMoreListener;
import com.norrolor.personal.widget.ProfileHeaderView;

public final class WallFragment extends Fragment {
    /**
     * Shown while a delete runs; PostDeleteCallback dismisses it.
     */
    ProgressDialog progressDialog;
    EndlessListView listView;
    PostAdapter adapter;
    ProfileHeaderView header;
    c refresher;
    private Menu optionsMenu;
    private View refreshProgressView;
    /**
     * Makes the next loadPosts request start at offset 0 instead of after the loaded posts.
     */
    private boolean reloadFromStart = false;
    /**
     * Set by the wallrefresh broadcast so that the next load fetches the page from the server even
     * within three seconds of the last fetch.
     */
    boolean fetchFresh = false;
    /**
     * Attached to the list by UserProfileCallback once the profile has loaded.
     */
    final LoadMoreListener loadMoreListener = new WallLoadMoreListener(this);
    private BroadcastReceiver refreshReceiver = new WallRefreshReceiver(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container.setBackgroundColor(-2568242);
        this.setHasOptionsMenu(true);
        View v = inflater.inflate(LayoutRes.fragment_wall, container, false);
        this.listView = (EndlessListView)v.findViewById(IdRes.listView1);
        this.header = new ProfileHeaderView(this.getActivity());
        this.listView.addHeaderView(this.header);
        this.adapter = new PostAdapter(this.getActivity());
        this.listView.setAdapter(this.adapter);
        this.listView.setLoadMoreEnabled(true);
        // Without an app access token no context menu is registered, so posts cannot be
        // long-pressed for deletion.
        if(TokenStore.hasAppAccessToken(this.getActivity())) {
            this.registerForContextMenu(this.listView);
        }

        // The spinner shows only once the options menu exists, so this call may do nothing; posts
        // are requested only after the profile arrives.
        this.showRefreshProgress(true);
        AboutMeApi.fetchAboutMe(this.getActivity(), new UserProfileCallback(this));
        // The host activity must be a DrawerActivity, or this cast throws ClassCastException.
        this.refresher = ((DrawerActivity)this.getActivity()).getPullToRefreshAttacher();
        this.refresher.a(this.listView, new WallRefreshListener(this));
        // The action is the package name plus ".wallrefresh", for example
        // "com.example.app.wallrefresh" for the package com.example.app.
        this.getActivity().registerReceiver(this.refreshReceiver,
                new IntentFilter(this.getActivity().getApplicationContext().getPackageName() + ".wallrefresh"));
        com.b.a.a.a_2[] permissions = new com.b.a.a.a_2[]{com.b.a.a.a_2.PUBLISH_ACTION};
        com.b.a.a.q configBuilder = new com.b.a.a.q();
        configBuilder.a = this.getResources().getString(StringIds.fb_app_id);
        com.b.a.a.c.a(configBuilder.a(permissions).a());
        com.b.a.a.c.a(this.getActivity());
        return v;
    }

    final void reload() {
        // Every refresh path comes here, so the next request starts again at the first post.
        this.reloadFromStart = true;
        this.loadPosts();
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if(TokenStore.hasAppAccessToken(this.getActivity())) {
            menu.add(0, 0, 0, this.getString(StringIds.delete_post));
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        String postId = "";
        // The token check is repeated here, so without a token a selection returns false and does
        // nothing.
        if(TokenStore.hasAppAccessToken(this.getActivity())) {
            result = true;
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
            int position = 0;

            try {
                // The list has a header view, so adapter positions are shifted by one.
                position = menuInfo.position - 1;
                // A long press on the header gives position -1, and an out-of-range index throws;
                // either way the exception is logged and postId stays empty, which skips the
                // delete below.
                Post selectedPost = this.adapter.getPost(position);
                postId = selectedPost.PostId;
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch(item.getItemId()) {
            case 0:
                if(!TextUtils.isEmpty(postId)) {
                    this.progressDialog = ProgressDialog.show(this.getActivity(), "", this.getString(StringIds.loading), false, true);
                    // The position is passed along so the callback can remove that row locally
                    // before reloading.
                    PostApi.deletePost(this.getActivity(), new PostDeleteCallback(this, position), postId);
                }
                break;
            default:
                result = super.onContextItemSelected(item);
            }
        }

        return result;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(TokenStore.hasAppAccessToken(this.getActivity())) {
            inflater.inflate(MenuRes.wall_logged_in, menu);
        } else {
            inflater.inflate(MenuRes.wall, menu);
        }

        this.optionsMenu = menu;
        // The menu is new, so this resets the refresh item's action view until the next
        // showRefreshProgress(true).
        this.showRefreshProgress(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if(item.getItemId() == IdRes.add_content) {
            this.startActivityForResult(new Intent(this.getActivity(), PostWallActivity.class), 0);
        } else if(item.getItemId() == IdRes.refresh) {
            this.reload();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the post screen reloads the wall.
        if(resultCode == Activity.RESULT_OK) {
            this.reload();
        }

    }

    final void loadPosts() {
        this.showRefreshProgress(true);
        // The offset is 0 for a reload and otherwise the number of posts held, so with 15 posts
        // the next page starts at 15. Both flags are cleared right after, so they apply to this
        // request only.
        PostApi.listPosts(this.getActivity(), new PostsLoadCallback(this), this.reloadFromStart?0:this.adapter.getCount(), this.fetchFresh);
        this.reloadFromStart = false;
        this.fetchFresh = false;
    }

    @Override
    public final void onDestroy() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is ignored here.
            this.getActivity().unregisterReceiver(this.refreshReceiver);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu, or when the menu has no refresh
     * item.
     */
    public final void showRefreshProgress(boolean show) {
        if(this.optionsMenu != null) {
            MenuItem item = this.optionsMenu.findItem(IdRes.refresh);
            if(item != null) {
                if(show) {
                    if(this.refreshProgressView == null) {
                        // The progress view is inflated once with the action bar's themed context
                        // and reused afterwards.
                        LayoutInflater inflater = (LayoutInflater)((ActionBarActivity)this.getActivity()).getSupportActionBar().getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        this.refreshProgressView = inflater.inflate(LayoutRes.actionbar_indeterminate_progress, null);
                    }

                    MenuItemCompat.setActionView(item, this.refreshProgressView);
                    MenuItemCompat.expandActionView(item);
                } else {
                    MenuItemCompat.setActionView(item, null);
                }
            }
        }

    }
}

package com.norrolor.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WallRefreshReceiver extends BroadcastReceiver {
    final WallFragment wall;

    WallRefreshReceiver(WallFragment wallFragment) {
        this.wall = wallFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intent contents are ignored. Every broadcast reloads from the first post, fetched anew.
        this.wall.fetchFresh = true;
        this.wall.reload();
    }
}

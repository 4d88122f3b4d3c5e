/*
 * Passed to the pull-to-refresh attacher in WallFragment; when called back, it reloads the wall
 * from the first post.
 */
package com.norrolor.personal;

import b.a.a.a.b.j;

final class WallRefreshListener implements j {
    final WallFragment wall;

    WallRefreshListener(WallFragment wallFragment) {
        this.wall = wallFragment;
    }

    @Override
    public final void a() {
        this.wall.reload();
    }
}

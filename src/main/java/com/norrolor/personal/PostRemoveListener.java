/*
 * Given to each post card by PostAdapter; removes the post at the reported position and redraws
 * the list right away.
 */
package com.norrolor.personal;

final class PostRemoveListener implements OnPositionSelectedListener {
    final PostAdapter adapter;

    PostRemoveListener(PostAdapter postAdapter) {
        this.adapter = postAdapter;
    }

    @Override
    public final void onPositionSelected(int position) {
        this.adapter.removePost(position);
        this.adapter.notifyDataSetChanged();
    }
}

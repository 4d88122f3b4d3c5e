/*
 * Connects the gallery's contextual action mode to the hosting activity's result. When the mode is
 * torn down, whatever the fragment's adapter has selected is packed into an intent under "extras",
 * and the activity finishes. The other callbacks only accept the mode and its clicks.
 */
package com.norrolor.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Returns the selected images to the calling activity when the action mode
 * ends.
 */
final class GalleryActionModeCallback implements ActionMode.Callback {

    /**
     * Instantiates a new gallery action mode callback.
     * 
     * @param fragment
     *            the fragment
     */
    GalleryActionModeCallback(final GalleryFragment fragment) {
        this.fragment = fragment;
    }

    final GalleryFragment fragment;

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed, so no menu refresh
        // follows.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // If the mode closes with nothing selected, no result is set and the activity stays open.
        if(fragment.galleryAdapter.getSelectedCount() > 0) {
            final Intent data = new Intent();
            data.putStringArrayListExtra("extras", fragment.galleryAdapter.getSelectedItems());
            fragment.getActivity().setResult(Activity.RESULT_OK, data);
            fragment.getActivity().finish();
        }
        
    }

}

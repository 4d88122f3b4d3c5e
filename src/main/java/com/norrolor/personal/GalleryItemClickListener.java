package com.norrolor.personal;

import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Toggles the selection of a gallery item and keeps the action mode title in
 * sync with the number of selected items.
 */
final class GalleryItemClickListener implements OnItemClickListener {

    /**
     * Instantiates a new gallery item click listener.
     * 
     * @param fragment
     *            the fragment
     */
    GalleryItemClickListener(final GalleryFragment fragment) {
        this.fragment = fragment;
        actionMode = null;
    }

    final GalleryFragment fragment;

    /** The action mode. */
    private ActionMode actionMode;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // The first tap starts the action mode, and later taps reuse it.
        if (actionMode == null)
            actionMode = ((ActionBarActivity) fragment.getActivity())
                    .startSupportActionMode(fragment.actionModeCallback);

        // Toggle before counting so the count includes this tap.
        fragment.galleryAdapter.toggleSelection(view, position);
        final int selectedCount = fragment.galleryAdapter.getSelectedCount();
        // Deselecting the last item ends the mode. Clearing the field lets the next tap start a
        // new one.
        if (selectedCount <= 0) {
            actionMode.finish();
            actionMode = null;
        } else {
            // For example, three selected items give "3 selected".
            actionMode.setTitle(selectedCount + " selected");
        }
    }
}

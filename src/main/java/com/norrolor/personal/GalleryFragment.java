/*
 * Shows the device's external images, highest MediaStore id first, in a grid, and exposes its
 * adapter and action-mode callback to the gallery click and action-mode classes. onCreateView
 * builds the adapter from a MediaStore query. onViewCreated then attaches the item click listener,
 * so galleryAdapter exists before any click reaches it. Selection state lives in the adapter, and
 * the action-mode callback reads it when the mode ends.
 */
package com.norrolor.personal;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.norrolor.personal.model.CustomGallery;

import java.util.ArrayList;

public final class GalleryFragment extends Fragment {

    /** The grid view. */
    private GridView gridView;

    /** The gallery adapter. */
    GalleryAdapter galleryAdapter;

    /** The action mode callback. */
    final ActionMode.Callback actionModeCallback = new GalleryActionModeCallback(this);

    public static Fragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        container.setBackgroundColor(0xFFF8F8F8);

        View rootView = inflater.inflate(R.layout.grid_view, container, false);

        gridView = (GridView) rootView.findViewById(R.id.gridView1);
        gridView.setEmptyView(rootView.findViewById(R.id.empty));
        // loadImages runs the whole query before the grid receives its adapter.
        galleryAdapter = new GalleryAdapter(getActivity(), loadImages());

        gridView.setAdapter(galleryAdapter);
        // The scroll listener pauses image loading while the grid flings; attached before the view is
        // returned.
        final PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
        gridView.setOnScrollListener(listener);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached only after onCreateView has assigned gridView and galleryAdapter, both of which
        // the click listener relies on.
        gridView.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    /**
     * Load images.
     * 
     * @return the array list
     */
    private ArrayList<CustomGallery> loadImages() {

        final ArrayList<CustomGallery> list = new ArrayList<CustomGallery>();
        try {
            // Each item's uri is built from the _ID column alone, and sorting by _ID descending
            // puts the highest ids first.
            final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            final String orderBy = MediaStore.Images.Media._ID;

            final Cursor imageCursor = getActivity().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    orderBy + " DESC");

            // An empty result skips the loop. moveToNext starts before the first row, so every row
            // is visited once.
            if (imageCursor != null && imageCursor.getCount() > 0) {
                final int idColumnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
                
                while (imageCursor.moveToNext()) {
                    CustomGallery item = new CustomGallery();

                    // Appending the id to the collection URI gives a per-image content URI; for
                    // example, id 42 becomes EXTERNAL_CONTENT_URI + "/42".
                    item.uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageCursor.getString(idColumnIndex));

                    list.add(item);
                }
            }

            imageCursor.close();
        } catch (final Exception e) {
            // Any exception is printed and the list gathered so far is returned, so callers get a
            // possibly empty list rather than an error.
            e.printStackTrace();
        }
        return list;
    }

}

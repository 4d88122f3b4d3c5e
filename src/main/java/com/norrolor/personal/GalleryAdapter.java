/*
 * Grid adapter over the device's images for GalleryFragment. The selection list holds items in tap
 * order, so getSelectedItems returns paths in that same order. Taps go through toggleSelection,
 * which updates only the tapped cell, while getView sets the overlay again whenever a recycled
 * cell is bound.
 */
package com.norrolor.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.norrolor.android.ImageLoading;
import com.norrolor.personal.model.CustomGallery;
import com.norrolor.personal.util.Utils;

import java.util.ArrayList;

/**
 * Cells of the device images for GalleryFragment's grid. The selection is kept in the order of the
 * taps, and each selected cell shows its overlay.
 */
final class GalleryAdapter extends ArrayAdapter {
	GalleryAdapter(Context context, ArrayList<CustomGallery> items) {
		// The base list stays empty; count and items come only from the items field.
		super(context, 0);
		this.items = items;
	}

	final ArrayList<CustomGallery> items;

	final ArrayList<CustomGallery> selectedItems = new ArrayList<CustomGallery>();

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled cell is always this same layout, since this is the only layout inflated
			// here.
			convertView = LayoutInflater.from(getContext()).inflate(LayoutRes.list_item_gallery_photo, parent, false);
		}
		CustomGallery item = items.get(position);
		ImageLoading.displayImage((ImageView) convertView.findViewById(IdRes.image), item.uri.toString());
		// Cells are recycled, so the overlay is set for every bind.
		convertView.findViewById(IdRes.selected).setVisibility(selectedItems.contains(item) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	void toggleSelection(View view, int position) {
		CustomGallery item = items.get(position);
		// remove() returns true when the item was selected, so one call both tests and deselects.
		// Example: taps on A, B and then A leave only [B].
		if (!selectedItems.remove(item)) {
			selectedItems.add(item);
		}
		// Only the tapped cell is updated, without notifyDataSetChanged.
		view.findViewById(IdRes.selected).setVisibility(selectedItems.contains(item) ? View.VISIBLE : View.GONE);
	}

	int getSelectedCount() {
		return selectedItems.size();
	}

	/**
	 * The file paths of the selected images, looked up in the media store.
	 */
	ArrayList<String> getSelectedItems() {
		ArrayList<String> paths = new ArrayList<String>();
		for (CustomGallery item : selectedItems) {
			// The media store is queried once per selected item, each time this is called.
			paths.add(Utils.getRealPathFromUri(getContext(), item.uri));
		}
		return paths;
	}
}

package com.norrolor.personal;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import com.norrolor.personal.model.CustomGallery;

import java.util.ArrayList;

// TODO(issue 6): skeleton so the app compiles; the gallery grid is written with its job.
final class GalleryAdapter extends ArrayAdapter {
	GalleryAdapter(Context context, ArrayList<CustomGallery> items) {
		super(context, 0);
	}

	void toggleSelection(View view, int position) {
	}

	int getSelectedCount() {
		return 0;
	}

	ArrayList<String> getSelectedItems() {
		return new ArrayList<String>();
	}
}

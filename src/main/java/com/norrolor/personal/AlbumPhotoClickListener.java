/*
 * Opens ViewPagerActivity with the album's photo JSON, unchanged, and the tapped index.
 */
package com.norrolor.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the photo pager at the tapped photo of the album.
 */
final class AlbumPhotoClickListener implements AdapterView.OnItemClickListener {
	final PhotoAlbumDetailActivity activity;

	AlbumPhotoClickListener(PhotoAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ViewPagerActivity.class);
		// The grid's adapter was built from the same JSON, so the grid position and the index in
		// this list match.
		intent.putExtra("photos", activity.photosJson);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}

/*
 * Holds the composer's state in package-level fields that its click listeners read and change
 * directly. photos and place grow from picker results in onActivityResult, and the remove
 * listeners shrink them again along with their views. onCreate binds the views before wiring the
 * listeners, since every listener reaches into those fields when clicked.
 */
package com.norrolor.personal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norrolor.android.ImageLoading;
import com.norrolor.personal.model.GooglePlace;

import java.util.ArrayList;

/**
 * Composes a new post: its text, photos picked with GalleryActivity (request 1) and a place
 * picked with PlacesActivity (request 2). PostSubmitClickListener creates it; CreatePostCallback
 * hands the photos to UploadService and returns RESULT_OK, so the wall reloads.
 */
public final class PostWallActivity extends BaseActivity {
	/**
	 * Read by PostSubmitClickListener, which also puts its empty-post error here.
	 */
	EditText messageField;
	LinearLayout photoLayout;
	/**
	 * Hidden by RemoveLocationClickListener and shown again by a new pick; locationView inside it
	 * shows the place name.
	 */
	View locationLayout;
	TextView locationView;

	/**
	 * Shown by PostSubmitClickListener and dismissed by CreatePostCallback.
	 */
	ProgressDialog progressDialog;

	/** Paths of the picked photos, in the order they are shown. */
	final ArrayList<String> photos = new ArrayList<String>();

	/** The picked place, or null. */
	GooglePlace place;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.fragment_post_wall);

		messageField = (EditText) findViewById(IdRes.message);
		photoLayout = (LinearLayout) findViewById(IdRes.photoLayout);
		locationLayout = findViewById(IdRes.locationLayout);
		locationView = (TextView) findViewById(IdRes.location);

		findViewById(IdRes.add_photo).setOnClickListener(new AddPhotoClickListener(this));
		findViewById(IdRes.add_location).setOnClickListener(new AddLocationClickListener(this));
		findViewById(IdRes.delete).setOnClickListener(new RemoveLocationClickListener(this));
		findViewById(IdRes.submit).setOnClickListener(new PostSubmitClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker left with Back gives RESULT_CANCELED and changes nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == 1) {
			// Paths come in the order the gallery returned them; addPhoto skips any already in the
			// list.
			for (String path : data.getStringArrayListExtra("extras")) {
				addPhoto(path);
			}
		} else if (requestCode == 2) {
			// A later pick replaces the place.
			place = new Gson().fromJson(data.getStringExtra("extras"), GooglePlace.class);
			// A geocode result with no name shows its formatted address here, through
			// getPlaceName.
			locationView.setText(place.getPlaceName());
			locationLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the photo with its remove button; a photo picked again is shown and sent once.
	 */
	final void addPhoto(String path) {
		// contains compares the strings with equals, so the same path is kept once, but two
		// different path strings for one file count as two photos.
		if (photos.contains(path)) {
			return;
		}
		photos.add(path);
		// Inflated with attachToRoot false so it gets photoLayout's layout params, then added by
		// hand at the end.
		View view = getLayoutInflater().inflate(LayoutRes.post_add_photo, photoLayout, false);
		ImageLoading.displayImage((ImageView) view.findViewById(IdRes.image), "file://" + path);
		// The listener keeps both this path and this view, so a removal drops the matching list
		// entry and view together.
		view.findViewById(IdRes.cancel).setOnClickListener(new RemovePhotoClickListener(this, path, view));
		photoLayout.addView(view);
	}
}

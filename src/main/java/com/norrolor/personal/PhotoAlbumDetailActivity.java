/*
 * Grid screen for one album. start() puts the photos in the intent as Gson JSON, and onCreate
 * decodes them for the PhotoAdapter. The raw JSON is kept in photosJson so that
 * AlbumPhotoClickListener can pass it to the pager unchanged.
 */
package com.norrolor.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.google.gson.Gson;
import com.norrolor.personal.model.Photo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of an album's photos. A photo opens the pager at that photo.
 */
public final class PhotoAlbumDetailActivity extends BaseActivity {
	ArrayList<Photo> photos;
	/**
	 * Kept as the raw JSON so the pager gets exactly the list the grid shows.
	 */
	String photosJson;

	/**
	 * The photos travel as JSON under "photos", the album title under "title".
	 */
	public static void start(Context context, ArrayList<Photo> photos, String title) {
		Intent intent = new Intent(context, PhotoAlbumDetailActivity.class);
		intent.putExtra("photos", new Gson().toJson(photos));
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.grid_view);
		setTitle(getIntent().getStringExtra("title"));

		photosJson = getIntent().getStringExtra("photos");
		// Wrapping Arrays.asList in a new ArrayList gives a list that can be resized.
		photos = new ArrayList<Photo>(Arrays.asList(new Gson().fromJson(photosJson, Photo[].class)));

		GridView gridView = (GridView) findViewById(IdRes.gridView1);
		gridView.setEmptyView(findViewById(IdRes.empty));
		gridView.setAdapter(new PhotoAdapter(this, photos));
		gridView.setOnItemClickListener(new AlbumPhotoClickListener(this));
	}
}

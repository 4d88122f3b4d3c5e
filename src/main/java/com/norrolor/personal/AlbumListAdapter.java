/*
 * An ArrayAdapter that keeps its own album list instead of the base class storage, so getCount,
 * getItem and getView all read that list. New pages are merged in without duplicates and the whole
 * list is re-sorted, so albums from later pages can land anywhere in the list. Every row is a
 * PhotoAlbumView bound to one post.
 */
package com.norrolor.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrolor.personal.model.Post;
import com.norrolor.personal.widget.PhotoAlbumView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Album rows of NewsFragment, one PhotoAlbumView per post. Items live in the albums list, not in
 * ArrayAdapter's own storage.
 */
public final class AlbumListAdapter extends ArrayAdapter {

	/**
	 * Held as passed in, so changes made here show in the caller's list too.
	 */
	ArrayList<Post> albums;

	public AlbumListAdapter(Context context, ArrayList<Post> albums) {
		// Resource 0 is never used, because getView builds its own rows.
		super(context, 0);
		this.albums = albums;
	}

	/**
	 * Skips albums already present, as decided by Post.equals, then sorts newest first by
	 * Post.compareTo.
	 */
	public final void addAlbums(ArrayList<Post> albums) {
		for(Post album : albums) {
			// contains() scans the whole list for each new album, so a merge costs about existing
			// times incoming comparisons.
			if(!this.albums.contains(album)) {
				this.albums.add(album);
			}
		}
		Collections.sort(this.albums);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return albums.size();
	}

	public final Post getAlbum(int position) {
		// An out-of-range position throws IndexOutOfBoundsException from the list.
		return albums.get(position);
	}

	@Override
	public final Object getItem(int position) {
		return getAlbum(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PhotoAlbumView view;
		// This adapter creates no other view type, so a recycled view is a PhotoAlbumView.
		if(convertView == null) {
			view = new PhotoAlbumView(getContext());
		} else {
			view = (PhotoAlbumView) convertView;
		}

		view.bind(getAlbum(position));
		return view;
	}
}

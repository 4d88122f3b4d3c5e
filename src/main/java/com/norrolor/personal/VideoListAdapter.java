/*
 * Backs a list of VideoCardView rows with a Video list it holds itself instead of ArrayAdapter's
 * own storage, which is why getCount and getItem are overridden. addVideos merges new items, skips
 * ones already present, re-sorts with VideoDateComparator and redraws.
 */
package com.norrolor.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrolor.personal.model.Video;
import com.norrolor.personal.widget.VideoCardView;

import java.util.ArrayList;
import java.util.Collections;

public final class VideoListAdapter extends ArrayAdapter {

	ArrayList<Video> videos;
	
	public VideoListAdapter(Context context, ArrayList<Video> videos) {
		super(context, 0);
		// Stores the caller's list itself, so addVideos changes that same list.
		this.videos = videos;
	}

	public final void addVideos(ArrayList<Video> videos) {
		for(Video video : videos) {
			// contains uses equals and sees items added earlier in this loop, so an input of [a,
			// a] adds a only once.
			if(!this.videos.contains(video)) {
				this.videos.add(video);
			}
		}
		Collections.sort(this.videos, new VideoDateComparator(this));
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return videos.size();
	}
	
	private Video getVideo(int i) {
		return videos.get(i);
	}
	
	@Override
	public final Object getItem(int position) {
		return getVideo(position);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		VideoCardView view;
		if(convertView == null) {
			view = new VideoCardView(getContext());
		} else {
			// Recycled views are cast to VideoCardView; this works because every row created here
			// is one.
			view = (VideoCardView) convertView;
		}
		
		Video item = getVideo(position);
		view.bind(item);

		return view;
	}
}

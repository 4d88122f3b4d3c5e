/*
 * A card for one Video. It shows the title, the host part of its URL, its relative creation time
 * and its thumbnail. Tapping the content area opens the video through VideoCardClickListener.
 */
package com.norrolor.personal.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrolor.android.ImageLoading;
import com.norrolor.personal.LayoutRes;
import com.norrolor.personal.IdRes;
import com.norrolor.personal.util.Utils;
import com.norrolor.personal.model.Video;

import java.util.Calendar;

public final class VideoCardView extends RelativeLayout {
	
	private ImageView thumbnail;
	private TextView titleView, sourceView, timeView;
	private FrameLayout contentContainer;
	
	public VideoCardView(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(LayoutRes.card_gallery_video, this);
		
		thumbnail = (ImageView) findViewById(IdRes.image);
		titleView = (TextView) findViewById(IdRes.title);
		sourceView = (TextView) findViewById(IdRes.source_url);
		timeView = (TextView) findViewById(IdRes.time_elapsed);
		contentContainer = (FrameLayout) findViewById(IdRes.extra_content);
	}
	
	public final void bind(Video video) {
		titleView.setText(video.Title);
		
		// Show only the host part of the video URL.
		String url = video.Url;
		String host;
		if (url != null && url.length() != 0) {
			int start = url.indexOf("//");
			if (start == -1) {
				start = 0;
			}
			else {
				start += 2;
			}
			int end = url.indexOf('/', start);
			host = url.substring(start, end < 0 ? url.length() : end);
		}
		else {
			host = "";
		}
		sourceView.setText(host);
		
		Calendar c = Utils.parseDateTime(video.CreateDate);
		// A date that parseDateTime cannot read hides the time view rather than showing a stale
		// value.
		if (c != null) {
			timeView.setVisibility(VISIBLE);
			timeView.setText(DateUtils.getRelativeTimeSpanString(c.getTimeInMillis()));
		}
		else {
			timeView.setVisibility(GONE);
		}
		
		// Set thumbnail
		ImageLoading.displayImage(thumbnail, video.ThumbnailUrl);
		
		//Set Action when user clicked
		contentContainer.setOnClickListener(new VideoCardClickListener(this, video));
	}
}

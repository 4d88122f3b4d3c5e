/*
 * A horizontal list row for one album Post. It shows the first photo's thumbnail as the cover, the
 * title, and the photo count with a singular or plural label. An album with no photos shows only
 * its title.
 */
package com.norrolor.personal.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolor.android.ImageLoading;
import com.norrolor.personal.LayoutRes;
import com.norrolor.personal.StringIds;
import com.norrolor.personal.IdRes;
import com.norrolor.personal.model.Post;

public final class PhotoAlbumView extends LinearLayout {
	
	private ImageView coverView;
	private TextView titleView;
	private TextView subtitleView;
	
	public PhotoAlbumView(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(LayoutRes.list_item_photo_album, this);
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		coverView = (ImageView) findViewById(IdRes.album_cover);
		titleView = (TextView) findViewById(IdRes.title);
		subtitleView = (TextView) findViewById(IdRes.subtitle);
	}
	
	public final void bind(Post post) {
		// An empty album shows its title alone, with no cover. A null PhotoList throws here.
		if (post.PhotoList.size() == 0){
			// Passing null clears any cover left over from the post this row showed before.
			ImageLoading.displayImage(coverView, null);
			titleView.setText(post.Title);
			subtitleView.setText("");
			return;
		}
		
		// Load first photo as cover.
		ImageLoading.displayImage(coverView, post.PhotoList.get(0).ThumbnailUrl);
		
		// Set album's title.
		titleView.setText(post.Title);
		
		// Set subtitle with specific number of photos. 
		if (post.PhotoList.size() > 1) {
			// Two or more photos use the plural string, so 3 photos gives "3 " followed by photos.
			// Exactly one photo uses the singular string.
			subtitleView.setText(String.valueOf(post.PhotoList.size()) + " " + getContext().getString(StringIds.photos));
		}
		else {
			subtitleView.setText(String.valueOf(post.PhotoList.size()) + " " + getContext().getString(StringIds.photo));
		}
	}
	
}

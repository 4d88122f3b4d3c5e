package com.norrolor.personal.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norrolor.personal.model.Video;

/**
 * Opens video.Url with ACTION_VIEW through the card's context. The Video is fixed when bind
 * creates the listener.
 */
final class VideoCardClickListener implements View.OnClickListener {

	final VideoCardView card;
	final Video video;
	
	VideoCardClickListener(VideoCardView card, Video video) {
		this.card = card;
		this.video = video;
	}

	@Override
	public final void onClick(View view) {
		// Visit Video
		try {
			Uri uri = Uri.parse(video.Url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// A null link, or one that no app handles, is only logged.
			card.getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

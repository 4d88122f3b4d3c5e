/*
 * Clickable span over a post's location description in PostView's title text. A click opens the
 * location with the same order as MapClickListener: geo: first, then a web maps URL if nothing
 * handles geo:. It does nothing when the post has no Coordinate. It draws like PlainPostSpan.
 */
package com.norrolor.personal.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norrolor.personal.model.Post;

final class MapLocationSpan extends PlainPostSpan
{
	final Post post;

	MapLocationSpan(PostView owner, Post post)
	{
		super(owner);
		this.post = post;
	}

	@Override
	public final void onClick(View widget)
	{
		if (this.post.Coordinate != null)
		{
			// For example, 3.1, 101.6 and "Cafe" give "geo:3.1,101.6?q=Cafe", with the description
			// URI-encoded.
			String mapUrl = String.format("geo:%s,%s?q=%s", this.post.Coordinate.Latitude, this.post.Coordinate.Longitude,
					Uri.encode(this.post.Description));

			try
			{
				Uri uri = Uri.parse(mapUrl);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
				this.owner.getContext().startActivity(mapIntent);
			}
			catch (ActivityNotFoundException activityNotFound)
			{
				activityNotFound.printStackTrace();

				try
				{
					// Fallback when nothing handles geo:, using only the coordinates as
					// destination.
					Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?&daddr="
							+ this.post.Coordinate.Latitude + "," + this.post.Coordinate.Longitude));

					this.owner.getContext().startActivity(mapIntent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}

/*
 * Opens a post's location when the view it is set on is clicked. It first tries a geo: URI for any
 * installed map app. If no activity handles geo:, it falls back to a Google Maps web URL with the
 * coordinates as the destination. A post with no Coordinate makes the click do nothing. PostView
 * attaches it to the map frame.
 */
package com.norrolor.personal.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norrolor.personal.model.Post;

final class MapClickListener implements View.OnClickListener
{
    final PostView owner;
    final Post post;

    MapClickListener(PostView owner, Post post)
    {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(View v)
    {
        // Without a coordinate there is nothing to open, so the click is ignored.
        if (this.post.Coordinate != null)
        {
            // For example, 3.1, 101.6 and "Cafe" give "geo:3.1,101.6?q=Cafe". The description is
            // URI-encoded, and a null one yields "q=null".
            String mapUrl = String.format("geo:%s,%s?q=%s",
                    this.post.Coordinate.Latitude,
                    this.post.Coordinate.Longitude,
                    Uri.encode(this.post.Description));

            try
            {
                Uri uri = Uri.parse(mapUrl);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
                this.owner.getContext().startActivity(mapIntent);
            }
            catch (ActivityNotFoundException activityNotFound)
            {
                // Reached when no app handles the geo: scheme; the web fallback drops the
                // description and keeps only latitude and longitude.
                activityNotFound.printStackTrace();

                try
                {
                    Intent mapIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?&daddr=" +
                            this.post.Coordinate.Latitude + "," + this.post.Coordinate.Longitude));
                    
                    this.owner.getContext().startActivity(mapIntent);
                }
                catch (Exception e)
                {
                    // If no browser handles the web URL either, the failure is printed and the
                    // click has no effect.
                    e.printStackTrace();
                }
            }
            catch (Exception e)
            {
                // Any other exception from the first attempt is printed and no web fallback is
                // tried.
                e.printStackTrace();
            }
        }
    }
}

/*
 * Opens a video's URL in whatever app handles it, using an ACTION_VIEW intent from a
 * PostCardView's context, when the view it is set on is clicked. Any failure, such as no handling
 * app, is printed and the click does nothing.
 */
package com.norrolor.personal.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norrolor.personal.model.Video;

final class VideoUrlClickListener implements View.OnClickListener
{
    final PostCardView owner;
    final Video video;

    VideoUrlClickListener(PostCardView owner, Video video)
    {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public final void onClick(View v)
    {
        try
        {
            Uri uri = Uri.parse(this.video.Url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.owner.getContext().startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

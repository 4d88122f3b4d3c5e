/*
 * Opens a post's video URL with an ACTION_VIEW intent when PostView's extra-content frame, showing
 * the video thumbnail, is clicked. Any failure, such as no app handling the URL, is printed and
 * ignored.
 */
package com.norrolor.personal.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norrolor.personal.model.Video;

final class PostVideoClickListener implements View.OnClickListener
{
    final PostView owner;
    final Video video;

    PostVideoClickListener(PostView owner, Video video)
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

/*
 * Row view for a shared link. The constructor inflates the link item layout horizontally and finds
 * the favicon, title and URL views. bind loads the link's favicon image and shows its name and
 * source URL.
 */
package com.norrolor.personal.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolor.android.ImageLoading;
import com.norrolor.personal.LayoutRes;
import com.norrolor.personal.IdRes;
import com.norrolor.personal.model.Link;

public final class LinkView extends LinearLayout
{
    private ImageView faviconView;

    private TextView titleView;

    private TextView urlView;

    public LinkView(Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(LayoutRes.list_item_link, this);

        this.setOrientation(HORIZONTAL);

        // IDs are looked up once here, and bind relies on these fields, so the layout must contain
        // album_cover, title and subtitle.
        this.faviconView = (ImageView) this.findViewById(IdRes.album_cover);
        this.titleView = (TextView) this.findViewById(IdRes.title);
        this.urlView = (TextView) this.findViewById(IdRes.subtitle);
    }

    public final void bind(Link link)
    {
        // The favicon is loaded through ImageLoading from the URL in Favicon.
        ImageLoading.displayImage(this.faviconView, link.Favicon);
        this.titleView.setText(link.Name);

        // show the source url
        this.urlView.setText(link.SourceUrl);
    }
}

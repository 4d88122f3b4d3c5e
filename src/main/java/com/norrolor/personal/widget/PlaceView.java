/*
 * Row view for a nearby place. The constructor inflates the location item layout and starts with
 * the gray pin. bind shows a GooglePlace's name and vicinity. setAsHeader instead styles the row
 * as the current-location header with a blue pin, light gray background and the place's
 * getPlaceName text.
 */
package com.norrolor.personal.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolor.personal.DrawableIds;
import com.norrolor.personal.LayoutRes;
import com.norrolor.personal.StringIds;
import com.norrolor.personal.IdRes;
import com.norrolor.personal.model.GooglePlace;

public final class PlaceView extends LinearLayout
{
    private ImageView imageView;

    private TextView nameView;

    private TextView vicinityView;

    public PlaceView(Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(LayoutRes.list_item_location, this);

        this.setOrientation(HORIZONTAL);

        this.imageView = (ImageView) this.findViewById(IdRes.image);

        this.nameView = (TextView) this.findViewById(IdRes.title);

        this.vicinityView = (TextView) this.findViewById(IdRes.subtitle);

        // default pin
        this.imageView.setImageResource(DrawableIds.gray_pin);
    }

    /**
     * bind only sets the two texts; the pin and background keep whatever the constructor or
     * setAsHeader left.
     */
    public final void bind(GooglePlace place)
    {
        this.nameView.setText(place.name);
        this.vicinityView.setText(place.vicinity);
    }

    /**
     * setAsHeader changes the background and pin, and bind never resets them, so a header view
     * should not be reused as a plain row.
     */
    public final void setAsHeader(GooglePlace place)
    {
        // this is just for the header
        this.setBackgroundColor(0xfff8f8f8);
        this.imageView.setImageResource(DrawableIds.blue_pin);

        // The name line shows the fixed current_location string, not the place name.
        this.nameView.setText(this.getContext().getString(StringIds.current_location));
        this.vicinityView.setText(place.getPlaceName());
    }
}

/*
 * Supplies GooglePlace rows to a list, backing both the nearby list and search results in
 * PlacesFragment, with one reusable PlaceView per row.
 */
package com.norrolor.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrolor.personal.model.GooglePlace;
import com.norrolor.personal.widget.PlaceView;

import java.util.ArrayList;

public final class PlaceAdapter extends ArrayAdapter {

    public PlaceAdapter(Context context, ArrayList<GooglePlace> places) {
        // Resource 0 is never inflated because getView builds PlaceView rows itself. The data
        // stays in places, so getCount and getItem read it instead of ArrayAdapter's storage.
        super(context, 0);
        this.places = places;
    }

    ArrayList<GooglePlace> places;

    @Override
    public int getCount() {
        return places.size();
    }

    public GooglePlace getPlace(int position) {
        return places.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getPlace(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are rebound through bind, which has to reset everything it displays.
        if (convertView == null) {
            convertView = new PlaceView(getContext());
        }

        final PlaceView row = (PlaceView) convertView;
        row.bind(getPlace(position));
        return convertView;
    }
}

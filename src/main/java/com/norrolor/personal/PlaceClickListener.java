package com.norrolor.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HeaderViewListAdapter;

import com.norrolor.personal.model.GooglePlace;

final class PlaceClickListener implements OnItemClickListener {

    PlaceClickListener(PlacesFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        GooglePlace location = null;
        // Position 0 is the header showing the current place
        if (position == 0) {
            location = fragment.currentPlace;
        } else {
            // Adapter positions include header rows. For example, position 3 with one header is
            // place 2.
            // Assumes the list has a header, so its adapter is a HeaderViewListAdapter wrapping a
            // PlaceAdapter.
            location = ((PlaceAdapter) ((HeaderViewListAdapter) fragment.listView
                    .getAdapter()).getWrappedAdapter())
                    .getPlace(position - fragment.listView.getHeaderViewsCount());
        }

        final com.google.gson.Gson gson = new com.google.gson.Gson();
        // The chosen place is converted to a string, returned under "extras" with RESULT_OK, and
        // then the activity finishes.
        final String locationString = gson.toJson(location);

        final Intent data = new Intent();
        data.putExtra("extras", locationString);
        fragment.getActivity().setResult(Activity.RESULT_OK, data);
        fragment.getActivity().finish();
    }
}

package com.norrolor.personal;

import android.widget.TextView;

import com.norrolor.personal.model.GooglePlace;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

final class SearchPlacesCallback implements FutureCallback<com.google.b.w> {
    SearchPlacesCallback(PlacesFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesFragment fragment;

    @Override
    public void onCompleted(Exception e, com.google.b.w result) {
        // Failed or null responses leave the current list as it is.
        if (e == null && result != null) {
            com.google.b.r array = result
                    .a("results");

            com.google.b.j gson = new com.google.b.j();

            ArrayList<GooglePlace> googlePlacesList = (ArrayList<GooglePlace>) gson
                    .a(array, new SearchPlacesTypeToken(this).c);

            // nearbyAdapter is kept, so clearing the search text can restore it.
            fragment.searchAdapter = new PlaceAdapter(
                    fragment.getActivity(), googlePlacesList);

            fragment.listView.setAdapter(fragment.searchAdapter);

            // Once set, the no-matching text stays on the empty view until the view is rebuilt.
            if (googlePlacesList.isEmpty()) {
                TextView emptyView = (TextView) fragment.listView.getEmptyView();
                emptyView.setText(fragment.getString(R.string.no_matching));
            }

        }

    }
}

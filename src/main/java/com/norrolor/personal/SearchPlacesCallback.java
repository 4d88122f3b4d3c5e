/*
 * Shows keyword search results by replacing the list's adapter with a new searchAdapter. A failed
 * request changes nothing.
 */
package com.norrolor.personal;

import android.widget.TextView;

import com.norrolor.personal.model.GooglePlace;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

final class SearchPlacesCallback implements FutureCallback<com.google.gson.JsonObject> {
    SearchPlacesCallback(PlacesFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesFragment fragment;

    @Override
    public void onCompleted(Exception e, com.google.gson.JsonObject result) {
        if (e == null && result != null) {
            com.google.gson.JsonArray array = result
                    .getAsJsonArray("results");

            com.google.gson.Gson gson = new com.google.gson.Gson();

            // The TypeToken subclass carries List<GooglePlace> past erasure so Gson can build
            // typed elements.
            ArrayList<GooglePlace> googlePlacesList = (ArrayList<GooglePlace>) gson
                    .fromJson(array, new SearchPlacesTypeToken(this).getType());

            fragment.searchAdapter = new PlaceAdapter(
                    fragment.getActivity(), googlePlacesList);

            fragment.listView.setAdapter(fragment.searchAdapter);

            // An empty result replaces the searching text with the no-match message, which shows
            // because the new adapter has no rows.
            if (googlePlacesList.isEmpty()) {
                TextView emptyView = (TextView) fragment.listView.getEmptyView();
                emptyView.setText(fragment.getString(R.string.no_matching));
            }

        }

    }
}

package com.norrolor.personal;

import com.norrolor.personal.model.GooglePlace;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

final class NearbyPlacesAdapterCallback implements FutureCallback<com.google.b.w> {

    NearbyPlacesAdapterCallback(PlacesFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesFragment fragment;

    @Override
    public void onCompleted(Exception e, com.google.b.w result) {
        // Failures are dropped, and any earlier nearby list stays in nearbyAdapter.
        if (e != null || result == null) {
            return;
        }

        com.google.b.r array = result
                .a("results");

        com.google.b.j gson = new com.google.b.j();

        ArrayList<GooglePlace> googlePlacesList = (ArrayList<GooglePlace>) gson
                .a(array, new NearbyAdapterTypeToken(this).c);

        // Replaces the whole list, including any search results. An empty result shows the empty
        // view.
        fragment.nearbyAdapter = new PlaceAdapter(fragment.getActivity(),
                googlePlacesList);

        fragment.listView.setAdapter(fragment.nearbyAdapter);
    }
}

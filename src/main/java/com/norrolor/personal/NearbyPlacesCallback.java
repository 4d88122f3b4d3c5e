/*
 * Takes the geocode response for the current location and keeps its first result as the current
 * place shown in the list header. It then asks the fragment for nearby places around the same
 * location.
 */
package com.norrolor.personal;

import android.location.Location;

import com.norrolor.personal.model.GooglePlace;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

final class NearbyPlacesCallback implements FutureCallback<com.google.gson.JsonObject> {

    NearbyPlacesCallback(PlacesFragment placesFragment) {
        this.fragment = placesFragment;
    }

    final PlacesFragment fragment;

    @Override
    public void onCompleted(Exception e, com.google.gson.JsonObject result) {
        if (e != null || result == null) {
            return;
        }

        com.google.gson.JsonArray array = result
                .getAsJsonArray("results");

        com.google.gson.Gson gson = new com.google.gson.Gson();

        ArrayList<GooglePlace> googlePlacesList = (ArrayList<GooglePlace>) gson
                .fromJson(array, new NearbyPlacesTypeToken(this).getType());

        // With no geocode results nothing changes and no nearby search starts.
        if (!googlePlacesList.isEmpty()) {
            fragment.currentPlace = googlePlacesList.get(0);

            fragment.headerView.setAsHeader(fragment.currentPlace);
            // Removing before adding keeps exactly one header if this callback runs more than
            // once.
            fragment.listView.removeHeaderView(fragment.headerView);
            // Added as selectable, so PlaceClickListener receives position 0 for it.
            fragment.listView.addHeaderView(fragment.headerView,
                    null, true);
            // The location is read again here rather than carried over from the request.
            Location loc = fragment.locationClient.a.d();

            fragment.loadNearbyPlaces(loc);
        }

    }
}

/*
 * Turns a places JSON response into GooglePlace objects and makes them the list's nearby adapter.
 * PlaceQueryListener restores that adapter when the search box is cleared.
 */
package com.norrolor.personal;

import com.norrolor.personal.model.GooglePlace;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

final class NearbyPlacesAdapterCallback implements FutureCallback<com.google.gson.JsonObject> {

    NearbyPlacesAdapterCallback(PlacesFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesFragment fragment;

    @Override
    public void onCompleted(Exception e, com.google.gson.JsonObject result) {
        // A failed or empty response leaves the list as it was.
        if (e != null || result == null) {
            return;
        }

        com.google.gson.JsonArray array = result
                .getAsJsonArray("results");

        com.google.gson.Gson gson = new com.google.gson.Gson();

        // Gson needs the TypeToken subclass to know the element type, because a plain List class
        // loses its generic argument to erasure.
        ArrayList<GooglePlace> googlePlacesList = (ArrayList<GooglePlace>) gson
                .fromJson(array, new NearbyAdapterTypeToken(this).getType());

        fragment.nearbyAdapter = new PlaceAdapter(fragment.getActivity(),
                googlePlacesList);

        fragment.listView.setAdapter(fragment.nearbyAdapter);
    }
}

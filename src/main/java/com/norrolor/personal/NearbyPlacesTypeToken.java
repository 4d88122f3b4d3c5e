package com.norrolor.personal;

import com.norrolor.personal.model.GooglePlace;

import java.util.List;

/**
 * Its getType() supplies the List<GooglePlace> target type used by NearbyPlacesCallback.
 */
final class NearbyPlacesTypeToken extends com.google.gson.reflect.TypeToken<List<GooglePlace>> {
    NearbyPlacesTypeToken(NearbyPlacesCallback placesCallback) {
        this.callback = placesCallback;
    }

    final NearbyPlacesCallback callback;
}

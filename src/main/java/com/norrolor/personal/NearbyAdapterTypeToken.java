package com.norrolor.personal;

import com.norrolor.personal.model.GooglePlace;

import java.util.List;

/**
 * Its getType() supplies the List<GooglePlace> target type used by NearbyPlacesAdapterCallback.
 */
final class NearbyAdapterTypeToken extends com.google.gson.reflect.TypeToken<List<GooglePlace>> {
    NearbyAdapterTypeToken(NearbyPlacesAdapterCallback nearbyPlacesAdapterCallback) {
        this.callback = nearbyPlacesAdapterCallback;
    }

    final NearbyPlacesAdapterCallback callback;
}

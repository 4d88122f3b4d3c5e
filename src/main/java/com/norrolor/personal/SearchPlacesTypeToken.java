package com.norrolor.personal;

import com.norrolor.personal.model.GooglePlace;

import java.util.List;

/**
 * Its getType() supplies the List<GooglePlace> target type used by SearchPlacesCallback.
 */
final class SearchPlacesTypeToken extends com.google.gson.reflect.TypeToken<List<GooglePlace>> {
    SearchPlacesTypeToken(SearchPlacesCallback searchPlacesCallback) {
        this.callback = searchPlacesCallback;
    }

    final SearchPlacesCallback callback;
}

/*
 * Connects the places search box to PlacesFragment. Submitting runs a keyword search near the
 * current location and hides the keyboard. Clearing the text puts the nearby list back.
 */
package com.norrolor.personal;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;

final class PlaceQueryListener implements android.support.v7.widget.SearchView.OnQueryTextListener {

    PlaceQueryListener(PlacesFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesFragment fragment;

    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            // Restores nearbyAdapter, which stays null until the nearby request has returned.
            fragment.listView.setAdapter(fragment.nearbyAdapter);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            // The keyboard is hidden only if searchPlaces does not throw; an encoding failure is
            // only printed.
            fragment.searchPlaces(fragment.locationClient.a.d(), query);
            final InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.searchView.getWindowToken(), 0);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        // Returning true marks the query as handled, so SearchView skips its default action.
        return true;
    }

}

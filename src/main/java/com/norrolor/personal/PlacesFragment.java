/*
 * Lets the user pick a place. When b() runs, the current location is reverse-geocoded, the top
 * result becomes the list header, and nearby places then fill the list. A search box swaps in
 * keyword results. Requests go through Ion and complete in NearbyPlacesCallback,
 * NearbyPlacesAdapterCallback and SearchPlacesCallback, which write back into listView,
 * headerView, currentPlace, nearbyAdapter and searchAdapter. PlaceClickListener returns the chosen
 * place to the calling activity.
 */
package com.norrolor.personal;

import android.content.IntentSender;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolor.personal.model.GooglePlace;
import com.norrolor.personal.widget.PlaceView;
import com.koushikdutta.ion.Ion;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class PlacesFragment extends Fragment implements com.google.android.gms.common.c,
        com.google.android.gms.common.d {

	public static Fragment newInstance() {
		return new PlacesFragment();
	}

	ListView listView;
	/**
	 * Created once per view and reused as the list header each time a geocode result arrives.
	 */
	PlaceView headerView;

	SearchView searchView;

	PlaceAdapter searchAdapter;

	/**
	 * Kept apart from searchAdapter so clearing the search restores the nearby list without
	 * another request.
	 */
	PlaceAdapter nearbyAdapter;

	GooglePlace currentPlace;

	com.google.android.gms.location.c locationClient;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		container.setBackgroundColor(Color.WHITE);

		// Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
		setHasOptionsMenu(true);

		View rootView = inflater.inflate(R.layout.list_view, container, false);
		listView = (ListView) rootView.findViewById(R.id.listView1);

		TextView emptyView = (TextView)rootView.findViewById(R.id.empty);
		// The searching text shows until an adapter with rows is set. SearchPlacesCallback reuses
		// this TextView for its no-match message.
		emptyView.setText(getString(R.string.searching_location));
		listView.setEmptyView(emptyView);

		locationClient = new com.google.android.gms.location.c(getActivity(), this, this);
		headerView = new PlaceView(getActivity());

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView.setOnItemClickListener(new PlaceClickListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		locationClient.a.e();
	}

	@Override
	public void onStop() {
		locationClient.a.a();
		super.onStop();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.search, menu);

		MenuItem searchItem = menu.findItem(R.id.search);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

		// queryListener is a field set at construction, so it is ready before the menu is built.
		searchView.setOnQueryTextListener(queryListener);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.search) {

			searchView.setIconified(false);

		}else if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(getActivity());
		} else {
			return super.onOptionsItemSelected(item);

		}
		// The search and home items are reported as handled; other items go to the superclass.
		return true;

	}

	private final SearchView.OnQueryTextListener queryListener = new PlaceQueryListener(this);

	/**
	 * Reverse-geocodes the last known location; the result becomes the list
	 * header and triggers loading of nearby places.
	 */
	@Override
	public void b() {
		Location loc = locationClient.a.d();
		// A null location sends no request, so the searching text stays on screen.
		if (loc != null) {
			// Locale.ENGLISH keeps a dot as the decimal separator in %f; for example, 52.5 formats
			// as 52.500000, not 52,500000. Locale.US is appended through its toString, en_US.
			String geocodeUrl = String
					.format(Locale.ENGLISH,
							AppSettings.getMapsHost() + "maps/api/geocode/json?latlng=%1$f,%2$f&sensor=true&language="+Locale.US
							,
							loc.getLatitude(), loc.getLongitude());

			Ion.with(getActivity(), geocodeUrl)
			.asJsonObject()
			.setCallback(new NearbyPlacesCallback(this));
		}

	}

	@Override
	public void a(com.google.android.gms.common.a_2 result) {
		if (result.a()) {
			try {
				result.a(getActivity());
			} catch (IntentSender.SendIntentException exception) {
				exception.printStackTrace();
			}
		} else {
			final int errorCode = result.b();

			com.google.android.gms.common.e.a(errorCode, getActivity(), 1000).show();

		}

	}

	public void loadNearbyPlaces(final Location loc) {
		// Searches a 5000 m radius around loc. The method does not check loc, so callers pass a
		// non-null location.
		final String url = AppSettings.getMapsHost() + "maps/api/place/nearbysearch/json?location="
				+ loc.getLatitude()
				+ ","
				+ loc.getLongitude()
				+ "&radius=5000&sensor=true&key="
				+ "YOUR_PLACES_API_KEY";

		Ion.with(getActivity(), url)
		.asJsonObject()
		.setCallback(new NearbyPlacesAdapterCallback(this));
	}

	public void searchPlaces(Location loc, String query)
			throws UnsupportedEncodingException {
		// Without a location nothing is sent and the list keeps its current adapter.
		if (loc != null) {
			// Widens to a 50000 m radius, ranks by prominence and URL-encodes the keyword; for
			// example, "thai food" becomes thai+food.
			final String url = AppSettings.getMapsHost() + "maps/api/place/nearbysearch/json?location="
					+ loc.getLatitude()
					+ ","
					+ loc.getLongitude()
					+ "&radius=50000&rankby=prominence"
					+ "&sensor=true&key="
					+ "YOUR_PLACES_SEARCH_API_KEY&keyword="
					+ URLEncoder.encode(query, "UTF-8");

			Ion.with(getActivity(), url)
			.asJsonObject()
			.setCallback(new SearchPlacesCallback(this));
		}
	}

}

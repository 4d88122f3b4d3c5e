/*
 * Mirrors the nested JSON of a Google place result so Gson can fill it, with the position under
 * geometry.location.
 */
package com.norrolor.personal.model;

import android.text.TextUtils;

/**
 * A result of the Google geocode or nearby-search calls, with the JSON field names they use.
 */
public class GooglePlace {
	public String name;
	public String vicinity;
	public String formatted_address;
	public Geometry geometry;

	public static class Geometry {
		public LatLng location;
	}

	public static class LatLng {
		public double lat, lng;
	}

	/**
	 * Nearby results carry a name; geocode results only a formatted address.
	 */
	public String getPlaceName() {
		// An empty or null name falls back to formatted_address, which may itself be null.
		return TextUtils.isEmpty(name) ? formatted_address : name;
	}
}

/*
 * Holds one latitude and longitude pair, which it can give as a Gson JSON tree or as text like
 * "1.5, 2.0".
 */
package com.norrolor.personal.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.internal.bind.JsonTreeWriter;

public class Coordinate {
	public double Latitude, Longitude;

	/**
	 * Gson writes straight into a JsonTreeWriter, so the result is a JsonElement tree rather than
	 * a JSON string.
	 */
	public JsonElement toJson() {
		Gson gson = new Gson();
		JsonTreeWriter writer = new JsonTreeWriter();
		gson.toJson(this, Coordinate.class, writer);
		return writer.get();
	}

	@Override
	public String toString() {
		String coordStr = "";
		try {
			coordStr = String.valueOf(Latitude) + ", " + String.valueOf(Longitude);
		} catch (Exception e) {}
		return coordStr;
	}
}

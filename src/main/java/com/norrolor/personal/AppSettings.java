/*
 * Static holder for server, app and display settings. They are set at startup and read across the
 * app. Every string starts null until its setter runs. Only the tint color is checked, and mode
 * moves one way, from 1 to 2.
 */
package com.norrolor.personal;

import android.graphics.Color;

/**
 * Process-wide static settings. Nothing here persists them, so they hold only for the life of the
 * process.
 */
public final class AppSettings {
	private static String appKey, apiVersion, baseUrl, serverRoot, appPath, tintColor, apiToken, shortLink, mapsHost;

	/**
	 * 1 is the normal mode. enableGuestMode is the only way to change it, and nothing here sets it
	 * back.
	 */
	private static int mode = 1;
	
	public static String getAppKey() {
		return appKey;
	}
	
	public static void setAppKey(String appKey) {
		AppSettings.appKey = appKey;
	}

	public static String getApiVersion() {
		return apiVersion;
	}

	public static void setApiVersion(String apiVersion) {
		AppSettings.apiVersion = apiVersion;
	}

	public static String getServerRoot() {
		return serverRoot;
	}
	public static void setServerRoot(String serverRoot) {
		AppSettings.serverRoot = serverRoot;
	}

	public static String getAppPath() {
		return appPath;
	}

	public static void setAppPath(String appPath) {
		AppSettings.appPath = appPath;
	}

	public static String getTintColor() {
		return tintColor;
	}

	/**
	 * Example: "#FF0000" is stored as given, while "not-a-color" is stored as "#000000".
	 */
	public static void setTintColor(String tintColor) {
		// Falls back to black when the value is not a parseable color
		try {
			// The parsed result is discarded; the original string is kept when it parses.
			Color.parseColor(tintColor);
		} catch (IllegalArgumentException e) {
			tintColor = "#000000";
		}
		
		AppSettings.tintColor = tintColor;
	}
	
	public static String getBaseUrl() {
		return baseUrl;
	}

	public static void setBaseUrl(String baseUrl) {
		AppSettings.baseUrl = baseUrl;
	}

	public static String getShortLink() {
		return shortLink;
	}

	public static void setShortLink(String shortLink) {
		AppSettings.shortLink = shortLink;
	}

	/**
	 * Root of the map image and place search calls, ending with a slash.
	 */
	public static String getMapsHost() {
		return mapsHost;
	}

	public static void setMapsHost(String mapsHost) {
		AppSettings.mapsHost = mapsHost;
	}
	
	/**
	 * 1 by default, 2 once guest mode is enabled.
	 */
	public static int getMode() {
		return mode;
	}
	
	public static void enableGuestMode() {
		mode = 2;
	}

	public static String getApiToken() {
		return apiToken;
	}

	
}

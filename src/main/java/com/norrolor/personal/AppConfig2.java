package com.norrolor.personal;

import android.graphics.Color;

/**
 * Process-wide static settings. Nothing here persists them, so they hold only for the life of the
 * process.
 */
public final class AppConfig2 {
	private static String appName, titleColor, baseUrl, backgroundColor, accentColor, tintColor, apiToken, shortLink, mapsHost;

	/**
	 * 1 is the normal mode. enableGuestMode is the only way to change it, and nothing here sets it
	 * back.
	 */
	private static int mode = 1;
	
	public static String getAppName() {
		return appName;
	}
	
	public static void setAppName(String appName) {
		AppConfig2.appName = appName;
	}

	public static String getTitleColor() {
		return titleColor;
	}

	public static void setTitleColor(String titleColor) {
		AppConfig2.titleColor = titleColor;
	}

	public static String getBackgroundColor() {
		return backgroundColor;
	}
	public static void setBackgroundColor(String backgroundColor) {
		AppConfig2.backgroundColor = backgroundColor;
	}

	public static String getAccentColor() {
		return accentColor;
	}

	public static void setAccentColor(String accentColor) {
		AppConfig2.accentColor = accentColor;
	}

	public static String getTintColor() {
		return tintColor;
	}

	public static void setTintColor(String tintColor) {
		// Falls back to black when the value is not a parseable color
		try {
			// The parsed result is discarded; the original string is kept when it parses.
			Color.parseColor(tintColor);
		} catch (IllegalArgumentException e) {
			tintColor = "#000000";
		}
		
		AppConfig2.tintColor = tintColor;
	}
	
	public static String getBaseUrl() {
		return baseUrl;
	}

	public static void setBaseUrl(String baseUrl) {
		AppConfig2.baseUrl = baseUrl;
	}

	public static String getShortLink() {
		return shortLink;
	}

	public static void setShortLink(String shortLink) {
		AppConfig2.shortLink = shortLink;
	}

	/**
	 * Root of the map image and place search calls, ending with a slash.
	 */
	public static String getMapsHost() {
		return mapsHost;
	}

	public static void setMapsHost(String mapsHost) {
		AppConfig2.mapsHost = mapsHost;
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

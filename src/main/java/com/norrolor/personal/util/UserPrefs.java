/*
 * Saves and reads the user name under the key "userName" in the app's default shared preferences;
 * apply writes in the background, and reading gives an empty string when nothing was saved.
 */
package com.norrolor.personal.util;

import android.content.Context;
import android.preference.PreferenceManager;

public final class UserPrefs {
	public static void setUserName(Context context, String userName) {
		PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit()
				.putString("userName", userName).apply();
	}

	public static String getUserName(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getString("userName", "");
	}
}

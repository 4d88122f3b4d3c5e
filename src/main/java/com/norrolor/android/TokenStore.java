/*
 * Reads and writes access tokens in the app's default SharedPreferences. getAccessToken reads the
 * ACCESSTOKEN key, which this class does not write; the app token lives under APP_ACCESSTOKEN.
 * Both getters return an empty string when their key is absent.
 */
package com.norrolor.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public final class TokenStore {
    public static String getAccessToken(Context context) {
        String accessToken = "";
        // Only this getter accepts a null context, returning an empty string.
        if (context != null) {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(context);

            if (preferences.contains("ACCESSTOKEN")) {
                accessToken = preferences.getString("ACCESSTOKEN", "");
            }
        }
        return accessToken;
    }


    public static void saveAppAccessToken(Context context, String token) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("APP_ACCESSTOKEN", token);
        // apply writes to disk in the background, but the new value is visible to
        // getAppAccessToken at once.
        editor.apply();
    }

    public static String getAppAccessToken(Context context) {
        String accessToken = "";

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        if (preferences.contains("APP_ACCESSTOKEN")) {
            accessToken = preferences.getString("APP_ACCESSTOKEN", "");
        }

        return accessToken;
    }

    public static boolean hasAppAccessToken(Context context) {
        // A missing key and a stored empty string both count as no token.
        return !(TextUtils.isEmpty(getAppAccessToken(context)));
    }
}

// Stand-in for Google Cloud Messaging (a push service that cannot be reached here): it hands out
// this installation's push registration id, made once and kept in the app's preferences.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * senderIds are ignored and no server is contacted, unlike the real register, which gets its
     * id from the push service.
     */
    public String register(String... senderIds) {
        SharedPreferences preferences = context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
        String registrationId = preferences.getString("registrationId", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
            preferences.edit().putString("registrationId", registrationId).apply();
        }
        return registrationId;
    }
}

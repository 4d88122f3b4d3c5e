/*
 * Posts the messaging registration id, the platform and the stored user name to the device
 * endpoint. The reply goes to DeviceRegistrationCallback, which calls back into saveAccessToken
 * and then into the caller's listener. The token is kept in the default shared preferences.
 */
package com.norrolor.android.gcm;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.norrolor.android.ApiClient;
import com.norrolor.android.HttpMethod;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.api.DeviceApi;
import com.norrolor.personal.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers this device's push id, with the user name when one is set, at the server. The access
 * token the server answers is stored as ACCESSTOKEN, which the splash waits for.
 */
public final class GcmRegistrar {
    public static void register(Context context, String senderId) {
        // With no listener, the callback skips the final notification.
        register(context, senderId, null);
    }

    /**
     * As above; the listener, when given, hears through onSuccess once the server has answered,
     * so a request that needs the registered user name can wait for it.
     */
    public static void register(Context context, String senderId, ResultListener<String> registered) {
        // The application context is what the callback stores, so a pending request does not keep
        // an activity alive.
        Context appContext = context.getApplicationContext();
        String registrationId = GoogleCloudMessaging.getInstance(appContext).register(senderId);

        Map<String, Object> urlParams = new HashMap<String, Object>();
        urlParams.put("deviceToken", registrationId);
        urlParams.put("platform", "Android");
        // ApiClient URL-encodes the values.
        urlParams.put("userName", UserPrefs.getUserName(appContext));

        ApiClient.executeRequest(appContext, DeviceApi.deviceUrl, HttpMethod.POST,
                urlParams, null, String.class, new DeviceRegistrationCallback(appContext, registered));
    }

    static void saveAccessToken(Context context, String accessToken) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("ACCESSTOKEN", accessToken).apply();
    }
}

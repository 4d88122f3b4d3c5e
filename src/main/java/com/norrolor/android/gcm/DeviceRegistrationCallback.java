/*
 * Handles the server's reply to a device registration. It parses the reply as JSON, saves a
 * non-empty Result value through GcmRegistrar.saveAccessToken, and then forwards the same
 * exception and response to the optional listener.
 */
package com.norrolor.android.gcm;

import android.content.Context;
import android.text.TextUtils;

import com.norrolor.android.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the access token of a registration reply such as {"Result":"abc"}. Failures leave the
 * stored token as it is, so a later register call tries again. Then tells the waiting listener.
 */
final class DeviceRegistrationCallback implements ResultListener<String> {
    final Context context;
    final ResultListener<String> registered;

    DeviceRegistrationCallback(Context context, ResultListener<String> registered) {
        this.context = context;
        this.registered = registered;
    }

    @Override
    public final void onError(Exception e, String response) {
    }

    @Override
    public final void onSuccess(Exception e, String response) {
        if (e != null) {
            e.printStackTrace();
        } else {
            try {
                // A missing Result key gives an empty string, which is not saved; text that is not
                // JSON throws JSONException, which is only logged.
                String accessToken = new JSONObject(response).optString("Result");
                if (!TextUtils.isEmpty(accessToken)) {
                    GcmRegistrar.saveAccessToken(context, accessToken);
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        // told whatever the outcome, so a waiting request still goes out
        if (registered != null) {
            registered.onSuccess(e, response);
        }
    }
}

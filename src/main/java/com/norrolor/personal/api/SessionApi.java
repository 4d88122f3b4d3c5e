/*
 * Logs the app in and out against the Core App endpoints. Login POSTs the credentials in a JSON
 * body, while logout POSTs the stored app access token and then overwrites it locally.
 */
package com.norrolor.personal.api;

import android.content.Context;

import com.norrolor.android.ApiClient;
import com.norrolor.android.HttpMethod;
import com.norrolor.android.ResultListener;
import com.norrolor.android.TokenStore;
import com.norrolor.personal.AppSettings;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class SessionApi {

    /**
     * Built with the Core path instead of AppSettings.getAppPath(), unlike the post and media
     * endpoints.
     */
    public static String appBaseUrl = AppSettings.getServerRoot() + "Core/" + AppSettings.getApiVersion() + "/App/";

    public static void login(Context context, ResultListener<String> resultListener, String email, String password) {
        // create api request url
        String urlString = appBaseUrl + "Login?";

        // Credentials never go in the query string; only the JSON body carries them.
        Map<String, Object> urlParams = null;

        // post data appears inside message body
        JsonObject postData = new JsonObject();
        postData.addProperty("Email", email);
        postData.addProperty("Password", password);

        ApiClient.executeRequest(context, urlString, HttpMethod.POST,
                urlParams, postData, String.class, resultListener);
    }

    public static void logout(Context context) {
        // create api request url
        String urlString = appBaseUrl + "Logout?";

        // access token appears in url query string
        Map<String, Object> urlParams = new HashMap<String, Object>();
        // The token is read before it is overwritten below, so the request still carries it.
        urlParams.put("accessToken", TokenStore.getAppAccessToken(context));

        // With a null listener, no result of the logout request reaches the caller.
        ApiClient.executeRequest(context,
                urlString,
                HttpMethod.POST,
                urlParams,
                null,
                String.class,
                null);

        // clear the stored access token
        TokenStore.saveAppAccessToken(context, "");
    }
}

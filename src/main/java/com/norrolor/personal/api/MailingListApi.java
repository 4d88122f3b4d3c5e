/*
 * Subscribes to the mailing list by POSTing a JSON body built from the caller's fields, with no
 * query parameters.
 */
package com.norrolor.personal.api;

import android.content.Context;

import com.norrolor.android.ApiClient;
import com.norrolor.android.HttpMethod;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.AppSettings;
import com.google.gson.JsonObject;

import java.util.Map;

public final class MailingListApi {
    private static String mailingListUrl = AppSettings.getServerRoot() + AppSettings.getAppPath() + "/"
            + AppSettings.getApiVersion() + "/MailingList?";

    public static void subscribe(Context context, ResultListener<String> listener,
                                 String name, String email, String birthday, String country, String comment) {
        String urlString = mailingListUrl;

        Map<String, Object> urlParams = null;

        JsonObject postData = new JsonObject();
        // Gson stores a null argument as JSON null rather than dropping the property, so all six
        // keys are always present in the body.
        postData.addProperty("Name", name);
        postData.addProperty("Email", email);
        // Gender is always sent as 0; the method takes no gender argument.
        postData.addProperty("Gender", 0);
        postData.addProperty("Birthday", birthday);
        postData.addProperty("Country", country);
        postData.addProperty("Comment", comment);

        ApiClient.executeRequest(context, urlString, HttpMethod.POST,
                urlParams, postData, String.class, listener);
    }
}

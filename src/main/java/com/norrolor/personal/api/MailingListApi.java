package com.norrolor.personal.api;

import android.content.Context;

import com.norrolor.android.ApiClient;
import com.norrolor.android.HttpMethod;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.AppConfig2;
import com.google.b.w;

import java.util.Map;

public final class MailingListApi {
    /**
     * Posted to as is, with no path appended by subscribe.
     */
    private static String mailingListUrl = AppConfig2.getBackgroundColor() + AppConfig2.getAccentColor() + "/"
            + AppConfig2.getTitleColor() + "/MailingList?";

    public static void subscribe(Context context, ResultListener<String> listener,
                                 String name, String email, String birthday, String country, String comment) {
        String urlString = mailingListUrl;

        // All subscriber fields travel in the body; nothing goes in the query string.
        Map<String, Object> urlParams = null;

        w postData = new w();
        postData.a("Name", name);
        postData.a("Email", email);
        // Gender is always sent as 0; no argument of subscribe sets it.
        postData.a("Gender", 0);
        postData.a("Birthday", birthday);
        postData.a("Country", country);
        postData.a("Comment", comment);

        ApiClient.executeRequest(context, urlString, HttpMethod.POST,
                urlParams, postData, String.class, listener);
    }
}

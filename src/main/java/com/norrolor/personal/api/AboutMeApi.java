package com.norrolor.personal.api;

import android.content.Context;

import com.norrolor.android.ApiClient;
import com.norrolor.android.HttpMethod;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.AppSettings;
import com.norrolor.personal.model.User;

public final class AboutMeApi {

    /**
     * Built once at class initialization, so later changes to the AppSettings values are not
     * reflected here.
     */
    public static String aboutMeUrl = AppSettings.getServerRoot() + AppSettings.getAppPath() + "/"
            + AppSettings.getApiVersion() + "/About/Me?";

    /**
     * Plain GET with no query parameters; the response body is read into a User.
     */
    public static void fetchAboutMe(Context context, ResultListener<User> resultListener) {
        ApiClient.sendRequest(context, aboutMeUrl, User.class, resultListener, HttpMethod.GET);
    }
}

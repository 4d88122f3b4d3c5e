/*
 * Requests the social link list from the Social/List endpoint with no query parameters and no
 * token, and delivers a List<Link> to the listener.
 */
package com.norrolor.personal.api;

import android.content.Context;

import com.norrolor.android.ApiClient;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.AppSettings;
import com.norrolor.personal.model.Link;

import java.util.List;

public final class LinkApi {

    private static final String socialBaseUrl = AppSettings.getServerRoot() + AppSettings.getAppPath() + "/"
            + AppSettings.getApiVersion() + "/Social/";

    public static void listLinks(Context context, ResultListener<List<Link>> resultListener) {
        String urlString = socialBaseUrl + "List?";
        // With null params, no access token is attached to this request.
        ApiClient.getWithTypeToken(context, urlString, null, new LinkListType(), resultListener);
    }
}

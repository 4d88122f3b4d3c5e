package com.norrolor.personal.api;

import android.content.Context;

import com.norrolor.android.ApiClient;
import com.norrolor.android.ResultListener;
import com.norrolor.android.TokenStore;
import com.norrolor.personal.AppSettings;
import com.norrolor.personal.model.Video;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides access to video-related API
 */
public final class VideoApi {

    /**
     * Built once at class initialization from AppSettings values.
     */
    private static final String videoBaseUrl = AppSettings.getServerRoot() + AppSettings.getAppPath() + "/"
            + AppSettings.getApiVersion() + "/Video/";

    public static void listVideos(Context context, ResultListener<List<Video>> resultListener, int skip) {
        // create api request url
        String urlString = videoBaseUrl + "List?";

        // access token appears in url query string
        Map<String, Object> urlParams = new HashMap<String, Object>();
        // Pages of 20 videos; skip is the offset, e.g. skip 40 returns videos 41-60.
        urlParams.put("take", 20);
        urlParams.put("skip", skip);
        // The user access token goes in the query string, as in the other list calls.
        urlParams.put("accessToken", TokenStore.getAccessToken(context));

        ApiClient.getWithTypeToken(context, urlString, urlParams, new VideoListType(), resultListener);
    }
}

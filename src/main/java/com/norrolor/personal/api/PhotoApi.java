/*
 * Pages through photo albums with a fixed page size of 20, passing the caller's offset and the
 * user access token as query parameters.
 */
package com.norrolor.personal.api;

import android.content.Context;

import com.norrolor.android.ApiClient;
import com.norrolor.android.ResultListener;
import com.norrolor.android.TokenStore;
import com.norrolor.personal.AppSettings;
import com.norrolor.personal.model.Post;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PhotoApi {

    private static final String photoBaseUrl = AppSettings.getServerRoot() + AppSettings.getAppPath() + "/"
            + AppSettings.getApiVersion() + "/Photo/";

    public static void listAlbums(Context context, ResultListener<List<Post>> resultListener, int skip) {
        // create api request url
        String urlString = photoBaseUrl + "Albums?";

        // access token appears in url query string
        Map<String, Object> urlParams = new HashMap<String, Object>();
        // The page size is fixed, so callers advance by 20; skip 40 fetches albums 41 to 60.
        urlParams.put("take", 20);
        urlParams.put("skip", skip);
        // Uses the user access token, not the app access token.
        urlParams.put("accessToken", TokenStore.getAccessToken(context));

        ApiClient.getWithTypeToken(context, urlString, urlParams, new AlbumListType(), resultListener);
    }
}

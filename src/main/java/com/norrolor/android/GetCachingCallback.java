/*
 * Completes a GET from ApiClient.executeRequest. On HTTP 200 it parses the body as a fresh result
 * and writes the raw text to FileCache under the request URL only when parsing succeeded, so a
 * later call can deliver the cached copy first. Any error or other status reaches onSuccess with
 * an exception and a null result.
 */
package com.norrolor.android;

import android.content.Context;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.net.HttpURLConnection;

final class GetCachingCallback implements FutureCallback<Response<String>> {
    final Class responseType;
    final ResultListener listener;
    final Context context;
    /**
     * The request URL including appKey, which matches the key executeRequest reads from.
     */
    final String cacheKey;

    GetCachingCallback(Class responseType, ResultListener listener, Context context, String cacheKey) {
        this.responseType = responseType;
        this.listener = listener;
        this.context = context;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onCompleted(Exception e, Response<String> response) {
        Object result = null;
        // The && stops before response is read when e is set. Any status but 200 takes the error
        // branch.
        if (e == null && response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
            if (ApiClient.parseAndDeliver(response.getResult(), responseType, listener, false)) {
                FileCache.writeFile(context, cacheKey, response.getResult());
            }
        } else {
            if (e == null) {
                // The body of a non-200 response becomes the exception message.
                e = new Exception(response.getResult());
            }
            e.printStackTrace();
            if (listener != null) {
                listener.onSuccess(e, result);
            }
        }
    }
}

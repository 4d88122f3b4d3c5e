/*
 * Completes the POST sent by ApiClient.sendRequest. It parses an HTTP 200 body as a fresh result
 * and caches the raw text under the URL only when parsing succeeds, so a later sendRequest to the
 * same URL shows it first. Transport errors and non-200 statuses go to onSuccess with an exception
 * and a null result.
 */
package com.norrolor.android;

import android.content.Context;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.net.HttpURLConnection;

final class ClassPostCachingCallback implements FutureCallback<Response<String>> {
  final Class responseType;
  final ResultListener listener;
  final Context context;
  /**
   * The full POST URL, query parameters and appKey included.
   */
  final String cacheKey;

  ClassPostCachingCallback(Class responseType, ResultListener listener, Context context, String cacheKey) {
    this.responseType = responseType;
    this.listener = listener;
    this.context = context;
    this.cacheKey = cacheKey;
  }

  @Override
  public final void onCompleted(Exception e, Response<String> response) {
    Object result = null;
    // The response is read only when e is null, and only 200 counts as success.
    if (e == null && response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
      if (ApiClient.parseAndDeliver(response.getResult(), responseType, listener, false)) {
        FileCache.writeFile(context, cacheKey, response.getResult());
      }
    } else {
      if (e == null) {
        // The body text of a failed response becomes the exception message.
        e = new Exception(response.getResult());
      }

      e.printStackTrace();
      if (listener != null) {
        listener.onSuccess(e, result);
      }
    }
  }
}

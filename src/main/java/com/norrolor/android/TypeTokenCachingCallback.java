/*
 * Completes a GET from ApiClient.getWithTypeToken. On HTTP 200 it parses the body against the
 * TypeToken as a fresh result and caches the raw text under the URL only when parsing succeeds, so
 * the next call can show it first. Errors and other statuses reach onSuccess with an exception and
 * a null result.
 */
package com.norrolor.android;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.net.HttpURLConnection;

final class TypeTokenCachingCallback implements FutureCallback<Response<String>> {
  final TypeToken typeToken;
  final ResultListener listener;
  final Context context;
  /**
   * The full URL with appKey, the same string getWithTypeToken reads the cache with.
   */
  final String cacheKey;

  TypeTokenCachingCallback(TypeToken typeToken, ResultListener listener, Context context, String cacheKey) {
    this.typeToken = typeToken;
    this.listener = listener;
    this.context = context;
    this.cacheKey = cacheKey;
  }

  @Override
  public final void onCompleted(Exception e, Response<String> response) {
    Object result = null;
    // The && stops before response is read when e is set. Only status 200 succeeds.
    if (e == null && response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
      if (ApiClient.parseAndDeliverTyped(response.getResult(), typeToken, listener, false)) {
        FileCache.writeFile(context, cacheKey, response.getResult());
      }
    } else {
      if (e == null) {
        // For a non-200 status, the response body becomes the exception message.
        e = new Exception(response.getResult());
      }

      e.printStackTrace();
      if (listener != null) {
        listener.onSuccess(e, result);
      }
    }
  }
}

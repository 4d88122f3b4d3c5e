/*
 * Completes a multipart upload from ApiClient.uploadFile. On HTTP 200 it parses the body into the
 * response type as a fresh result and writes the raw text to FileCache under the upload URL only
 * when parsing succeeds. Transport errors and other statuses reach onSuccess with an exception and
 * a null result.
 */
package com.norrolor.android;

import android.content.Context;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.net.HttpURLConnection;

final class UploadCachingCallback implements FutureCallback<Response<String>> {
  final Class responseType;
  final ResultListener listener;
  final Context context;
  /**
   * The upload URL with parameters and appKey, used as the FileCache key.
   */
  final String cacheKey;

  UploadCachingCallback(Class responseType, ResultListener listener, Context context, String cacheKey) {
    this.responseType = responseType;
    this.listener = listener;
    this.context = context;
    this.cacheKey = cacheKey;
  }

  @Override
  public final void onCompleted(Exception e, Response<String> response) {
    Object result = null;
    // The && keeps response unread when e is set, and any status but 200 is a failure.
    if (e == null && response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
      if (ApiClient.parseAndDeliver(response.getResult(), responseType, listener, false)) {
        FileCache.writeFile(context, cacheKey, response.getResult());
      }
    } else {
      if (e == null) {
        // The body of a failed response becomes the exception message.
        e = new Exception(response.getResult());
      }

      e.printStackTrace();
      if (listener != null) {
        listener.onSuccess(e, result);
      }

    }
  }
}

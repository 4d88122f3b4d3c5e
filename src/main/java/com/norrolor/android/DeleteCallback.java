/*
 * Handles the DELETE response from ApiClient.executeRequest. An HTTP 200 body is parsed and
 * delivered as a fresh result, and nothing is cached. Transport errors and other statuses reach
 * onSuccess with an exception and a null result.
 */
package com.norrolor.android;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.net.HttpURLConnection;

final class DeleteCallback implements FutureCallback<Response<String>> {
  final Class responseType;
  final ResultListener listener;

  DeleteCallback(Class responseType, ResultListener listener) {
    this.responseType = responseType;
    this.listener = listener;
  }

  @Override
  public final void onCompleted(Exception e, Response<String> response) {
    Object result = null;
    // The && keeps response unread when e is set, and any status but 200 is a failure.
    if (e == null && response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
      ApiClient.parseAndDeliver(response.getResult(), responseType, listener, false);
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

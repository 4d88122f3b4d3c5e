/*
 * Handles the POST response from ApiClient.executeRequest. An HTTP 200 body is parsed and
 * delivered as a fresh result and is never cached. Transport errors and other statuses reach
 * onSuccess with an exception and a null result.
 */
package com.norrolor.android;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.net.HttpURLConnection;

final class PostCallback implements FutureCallback<Response<String>> {
  final Class responseType;
  final ResultListener listener;

  PostCallback(Class responseType, ResultListener listener) {
    this.responseType = responseType;
    this.listener = listener;
  }

  @Override
  public final void onCompleted(Exception e, Response<String> response) {
    Object result = null;
    // The && leaves response unread when e is set, and any status but 200 counts as a failure.
    if (e == null && response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
      ApiClient.parseAndDeliver(response.getResult(), responseType, listener, false);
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

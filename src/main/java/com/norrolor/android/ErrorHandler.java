/*
 * Shows an exception to the user. A timeout becomes a short toast; anything else becomes an alert
 * dialog whose text is the error JSON's ErrorMessage when the exception message parses as that
 * JSON.
 */
package com.norrolor.android;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.norrolor.personal.StringIds;
import com.norrolor.personal.model.AgmoError;
import com.google.gson.Gson;

import java.util.concurrent.TimeoutException;

public final class ErrorHandler {
    public static void showError(Context context, Exception exception) {
        // A Context is needed for both the string lookup and the UI, so a null argument shows
        // nothing.
        if (context == null || exception == null) {
            return;
        }
        Gson gson = new Gson();
        if (exception instanceof TimeoutException) {
            Toast.makeText(context, context.getString(StringIds.server_timeout), Toast.LENGTH_SHORT).show();
        } else {
            // If the message is not AgmoError JSON, or is null, it is shown as it is.
            String message = exception.getMessage();
            try {
                // A JSON object that lacks ErrorMessage parses without error and sets message to
                // null, giving a dialog with no body text.
                message = gson.fromJson(message, AgmoError.class).ErrorMessage;
            } catch (Exception e) {
            }
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(StringIds.error))
                    .setMessage(message)
                    .setNeutralButton(android.R.string.ok, null).show();
        }
    }
}

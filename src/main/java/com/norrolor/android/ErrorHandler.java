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
        // A null context or exception is ignored.
        if (context == null || exception == null) {
            return;
        }
        Gson gson = new Gson();
        // Timeouts get a short toast. Any other exception is parsed as JSON.
        if (exception instanceof TimeoutException) {
            Toast.makeText(context, context.getString(StringIds.server_timeout), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // If the message is not AgmoError JSON, or is null, the catch below shows the
                // message as it is.
                AgmoError error = gson.fromJson(exception.getMessage(), AgmoError.class);
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(StringIds.error))
                        .setMessage(error.ErrorMessage)
                        .setNeutralButton(android.R.string.ok, null).show();
            } catch (Exception e) {
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(StringIds.error))
                        .setMessage(exception.getMessage())
                        .setNeutralButton(android.R.string.ok, null).show();
            }
        }
    }
}

/*
 * Handles the login response. It dismisses the progress dialog, and when the JSON body has a
 * non-empty Result string it stores it as the app access token, shows a success toast and finishes
 * the activity. A missing or empty Result, or a body that is not valid JSON, shows the failure
 * toast instead. An exception passed in goes to ErrorHandler.
 */
package com.norrolor.personal;

import android.text.TextUtils;
import android.widget.Toast;

import com.norrolor.android.ErrorHandler;
import com.norrolor.android.ResultListener;
import com.norrolor.android.TokenStore;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResultCallback implements ResultListener {

    LoginResultCallback(SubmitClickListener submitClickListener) {
        this.listener = submitClickListener;
    }

    final SubmitClickListener listener;

    @Override
    public void onError(Exception e, Object result) {
        
    }

    @Override
    public void onSuccess(Exception e, Object result) {
        final String response = (String) result;
        // Dismissed before any branch, so every outcome that arrives through onSuccess clears the
        // dialog.
        if(listener.fragment.progressDialog != null) {
            listener.fragment.progressDialog.dismiss();
        }
        
        if (e == null) {
            // An empty body with no exception only dismisses the dialog; no toast is shown.
            if (!TextUtils.isEmpty(response)) {
                
                try {
                    
                    final JSONObject jsonObject = new JSONObject(response);
                    // For example, {"Result":"abc"} saves abc and finishes, while {"Result":""} or
                    // {} shows the failure toast.
                    if(jsonObject.has("Result") && !TextUtils.isEmpty(jsonObject.getString("Result"))) {
                        final String appToken = jsonObject.getString("Result");
                        TokenStore.saveAppAccessToken(listener.fragment.getActivity(), appToken);
                        Toast.makeText(listener.fragment.getActivity(), listener.fragment.getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                        listener.fragment.getActivity().finish();
                    } else {
                        Toast.makeText(listener.fragment.getActivity(), listener.fragment.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e1) {
                    // Unparseable JSON is printed, and the user sees the failure toast.
                    e1.printStackTrace();
                    Toast.makeText(listener.fragment.getActivity(), listener.fragment.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // The response body is ignored when an exception is present.
            ErrorHandler.showError(listener.fragment.getActivity(), e);
        }        
    }
}

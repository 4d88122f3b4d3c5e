/*
 * Builds one history request: a fixed type filter plus a date range from January 1 of a fixed year
 * up to the moment of the call. The request goes as query parameters to the Pn Histories endpoint.
 */
package com.norrolor.personal.api;

import android.content.Context;

import com.norrolor.android.ApiClient;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.AppSettings;
import com.norrolor.personal.util.Utils;
import com.norrolor.personal.model.History;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides access to history-related API
 */
public final class HistoryApi {

    private static final String pnBaseUrl = AppSettings.getServerRoot() + "core/" + AppSettings.getApiVersion() + "/Pn/";

    public static void fetchHistories(Context context, ResultListener<List<History>> resultListener) {
        // create api request url
        String urlString = pnBaseUrl + "Histories?";

        // query parameters appear in url query string
        Map<String, Object> urlParams = new HashMap<String, Object>();
        urlParams.put("type", 2);
        // set the 'from' parameter
        Calendar fromDate = Calendar.getInstance();
        // Only the day, month and year are changed, so the start keeps the current time of day; a
        // call at 15:30 local time gives a start of 15:30 on that January 1.
        fromDate.set(Calendar.DAY_OF_MONTH, 1);
        fromDate.set(Calendar.MONTH, Calendar.JANUARY);
        fromDate.set(Calendar.YEAR, 2014);
        String fromString = Utils.formatIsoUtc(fromDate);
        urlParams.put("from", fromString);
        // set the 'to' parameter
        Calendar toDate = Calendar.getInstance();
        // The end is taken at call time, so the range grows with each later call.
        String toString = Utils.formatIsoUtc(toDate);
        urlParams.put("to", toString);

        ApiClient.getWithTypeToken(context, urlString, urlParams,
                new HistoryListType(), resultListener);
    }
}

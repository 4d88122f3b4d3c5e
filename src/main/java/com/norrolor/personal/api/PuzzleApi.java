/*
 * Fetches all puzzles from the Puzzle endpoint in one request, with no paging, token or query
 * parameters.
 */
package com.norrolor.personal.api;

import android.content.Context;

import com.norrolor.android.ApiClient;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.AppSettings;
import com.norrolor.personal.model.Puzzle;

import java.util.List;

/**
 * Provides access to puzzle-related API
 */
public final class PuzzleApi {

    private static final String puzzleBaseUrl = AppSettings.getServerRoot() + AppSettings.getAppPath() + "/"
            + AppSettings.getApiVersion() + "/";

    public static void listPuzzles(Context context, ResultListener<List<Puzzle>> resultListener) {
        // create api request url
        String urlString = puzzleBaseUrl + "Puzzle?";
        // Passing null params sends the bare URL; the PuzzleListType token keeps List<Puzzle> for
        // parsing.
        ApiClient.getWithTypeToken(context, urlString, null, new PuzzleListType(), resultListener);
    }
}

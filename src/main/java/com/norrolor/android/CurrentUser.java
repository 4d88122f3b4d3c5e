/*
 * Returns one user record, parsed with Gson from the file cache, and keeps it in a static field so
 * that later calls skip the read.
 */
package com.norrolor.android;

import android.content.Context;

import com.norrolor.personal.AppSettings;
import com.norrolor.personal.api.AboutMeApi;
import com.norrolor.personal.model.User;
import com.google.gson.Gson;

public final class CurrentUser {

    public static User currentUser;

    public static User getCurrentUser(Context context) {
        Context appContext = context.getApplicationContext();

        if (currentUser == null) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(AboutMeApi.aboutMeUrl).append("appKey=").append(AppSettings.getAppKey());
            String url = urlBuilder.toString();

            // Only the cache is read, keyed by the full URL. With no entry, Gson is given null and
            // returns null, so the field stays null and the next call reads again.
            String content = FileCache.readFile(appContext, url);
            currentUser = (new Gson()).fromJson(content, User.class);
        }

        return currentUser;
    }
}

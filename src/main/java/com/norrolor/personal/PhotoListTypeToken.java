/*
 * Subclassing TypeToken keeps List<Photo> in the class signature, where Gson can read it despite
 * erasure; the activity is only stored.
 */
package com.norrolor.personal;

import com.norrolor.personal.model.Photo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic type List<Photo> for deserialization.
final class PhotoListTypeToken extends TypeToken<List<Photo>> {
    final ViewPagerActivity activity;

    PhotoListTypeToken(ViewPagerActivity activity) {
        this.activity = activity;
    }
}

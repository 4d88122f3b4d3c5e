/*
 * Gson TypeToken subclass that keeps the List<Video> element type at runtime.
 */
package com.norrolor.personal.api;

import com.norrolor.personal.model.Video;

import java.util.List;

final class VideoListType extends com.google.gson.reflect.TypeToken<List<Video>> { }

/*
 * Gson TypeToken subclass that keeps the List<Post> element type at runtime.
 */
package com.norrolor.personal.api;

import com.norrolor.personal.model.Post;

import java.util.List;

final class PostListType extends com.google.gson.reflect.TypeToken<List<Post>> { }

/*
 * Gson TypeToken subclass that keeps the List<Comment> element type at runtime.
 */
package com.norrolor.personal.api;

import com.norrolor.personal.model.Comment;

import java.util.List;

final class CommentListType extends com.google.gson.reflect.TypeToken<List<Comment>> { }

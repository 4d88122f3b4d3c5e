/*
 * Gson TypeToken subclass that keeps the List<History> element type at runtime.
 */
package com.norrolor.personal.api;

import com.norrolor.personal.model.History;

import java.util.List;

final class HistoryListType extends com.google.gson.reflect.TypeToken<List<History>> { }

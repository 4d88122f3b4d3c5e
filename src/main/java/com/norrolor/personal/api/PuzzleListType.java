/*
 * Gson TypeToken subclass that keeps the List<Puzzle> element type at runtime.
 */
package com.norrolor.personal.api;

import com.norrolor.personal.model.Puzzle;

import java.util.List;

final class PuzzleListType extends com.google.gson.reflect.TypeToken<List<Puzzle>> { }

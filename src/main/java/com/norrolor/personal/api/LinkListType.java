package com.norrolor.personal.api;

import com.norrolor.personal.model.Link;

import java.util.List;

/**
 * As a subclass, it keeps List<Link> in its generic superclass, so the type survives erasure at
 * runtime.
 */
final class LinkListType extends com.google.gson.reflect.TypeToken<List<Link>> { }

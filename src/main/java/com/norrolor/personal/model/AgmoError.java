/*
 * The field name matches the JSON key exactly, capital letter included, so Gson can fill it by
 * name.
 */
package com.norrolor.personal.model;

/**
 * Error body of a failed server call, e.g. {"ErrorMessage":"Invalid app key"}.
 */
public class AgmoError {
	public String ErrorMessage;
}

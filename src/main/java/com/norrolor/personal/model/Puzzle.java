/*
 * Holds the image URL of one puzzle, named as the server's JSON key.
 */
package com.norrolor.personal.model;

public class Puzzle {
	public String ImageUrl;
}

/*
 * One video entry, with fields named as the JSON keys. List lookups such as contains and indexOf
 * match on VideoId alone.
 */
package com.norrolor.personal.model;

public class Video {
	public String VideoId;
	public String CreateDate;
	public String ThumbnailUrl;
	public String Title;
	public String Url;

	/**
	 * Equality uses VideoId only, so a page fetched again does not add the same video twice.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Video && ((Video) o).VideoId.equals(VideoId);
	}
}

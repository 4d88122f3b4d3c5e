/*
 * Fields named as the server's JSON keys: a photo's title, its full image URL and its thumbnail
 * URL.
 */
package com.norrolor.personal.model;

public class Photo {
	public String Title;
	public String Url;
	public String ThumbnailUrl;
}

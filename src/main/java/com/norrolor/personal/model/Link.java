/*
 * Holds one link's fields as public strings.
 */
package com.norrolor.personal.model;

public class Link {
	public String CreateDate;
	public String Favicon;
	public String LinkId;
	public String Name;
	public String SourceUrl;
}

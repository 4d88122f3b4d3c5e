package com.norrolor.personal;

/**
 * This is copied with value create by aapt
 *
 */
public final class MenuRes {
	/**
	 * Menu ids go to a MenuInflater, never to setContentView.
	 */
	public static final int about = R.menu.about;
	public static final int about_logout = R.menu.about_logout;
	public static final int search = R.menu.search;
	public static final int wall = R.menu.wall;
	public static final int wall_logged_in = R.menu.wall_logged_in;
}

package com.norrolor.personal;

/**
 * This is copied of R.array
 *
 */
public final class ArrayRes {
	public static final int nav_menu = R.array.nav_menu;
}

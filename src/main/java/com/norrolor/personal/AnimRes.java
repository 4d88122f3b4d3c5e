/*
 * Re-exposes the scale_up animation id from the generated R class.
 */
package com.norrolor.personal;

/**
 * This is copied of R.anim
 *
 */
public final class AnimRes {
	public static final int scale_up = R.anim.scale_up;
}

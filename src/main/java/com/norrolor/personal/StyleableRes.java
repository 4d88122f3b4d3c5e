/*
 * Each field holds the same attribute index array as the R.styleable entry of the same name.
 */
package com.norrolor.personal;

/**
 * This is copied of R.styleable
 *
 */
public final class StyleableRes {
	public static final int[] ScaleImageView = R.styleable.ScaleImageView;
	public static final int[] BoundedView = R.styleable.BoundedView;
}

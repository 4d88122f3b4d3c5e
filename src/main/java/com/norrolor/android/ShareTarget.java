/*
 * An immutable description of one entry in the share chooser, pairing the shown label and icon
 * with the package and class names used to reach the target.
 */
package com.norrolor.android;

import android.graphics.drawable.Drawable;

/**
 * One row of the share chooser. The Facebook row has no package or class name.
 */
final class ShareTarget {
    final String label;
    final Drawable icon;
    final String packageName;
    final String className;

    ShareTarget(String label, Drawable icon, String packageName, String className) {
        this.label = label;
        this.icon = icon;
        this.packageName = packageName;
        this.className = className;
    }

    /**
     * The chooser's ArrayAdapter shows this text in each row.
     */
    @Override
    public final String toString() {
        return label;
    }
}

/*
 * Marker interface with no methods; ScaleImageView stores one and hands it back.
 */
package com.norrolor.personal.widget;

public interface ImageChangeListener {
}

/*
 * Callback contract for reporting a selected integer position to a listener.
 */
package com.norrolor.personal;

public interface OnPositionSelectedListener {
    public void onPositionSelected(int position);
}

/*
 * Two shadows with no methods of their own, so every TabHost and TabSpec call runs the framework's
 * real code instead of Robolectric's replacement.
 */
package com.norrolor.personal;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow replaces the framework's tab host with a stand-in whose tab
 * widget is missing until the view is in an activity; the About screen sets its tabs up before
 * that. These empty shadows, named in robolectric.properties, let the framework's code run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * TabSpec gets its own empty shadow so that its framework methods also run unchanged.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}

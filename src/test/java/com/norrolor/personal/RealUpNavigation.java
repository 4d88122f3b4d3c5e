/*
 * Shadows Activity.navigateUpTo so that tests of up navigation see the parent intent started and
 * the current activity finished.
 */
package com.norrolor.personal;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric answers Activity.navigateUpTo with false and leaves the activity open. Here it does
 * what the system does when the parent is below in the same task: brings the parent to the top
 * (clearing what is above it) and finishes the activity.
 */
@Implements(Activity.class)
public class RealUpNavigation extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        // The up intent is copied before FLAG_ACTIVITY_CLEAR_TOP is added, so the caller's intent
        // stays unchanged; the copy is what getNextStartedActivity then reports.
        activity.startActivity(new Intent(upIntent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
        // Always true, because the parent is always started here.
        return true;
    }
}

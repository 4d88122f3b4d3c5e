/*
 * Robolectric tests of startup and navigation: the splash tint, the token stored after launch, the
 * ten-row drawer with the wall as the first section, drawer and toggle behaviour, and the dialogs
 * that push extras raise. AppTestSupport starts the server, launches MainActivity, lets queued
 * work run and returns the fragment shown as content.
 */
package com.norrolor.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ListView;

import com.norrolor.android.TokenStore;
import com.norrolor.personal.puzzle.PuzzleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsTintedSplashRegistersAndOpensTheWallWithTheDrawer() {
        // The server is started before any activity, because the launch below is expected to leave
        // a non-empty access token.
        AppTestSupport.startServer();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ColorDrawable tint = (ColorDrawable) splash.get().findViewById(IdRes.splashScreenRoot).getBackground();
        // The splash root's background is compared as a full ARGB value, alpha byte included.
        assertEquals(0xFF3F51B5, tint.getColor());
        // The splash is taken through its whole lifecycle before MainActivity is launched.
        splash.pause().stop().destroy();

        MainActivity main = AppTestSupport.launch().get();

        assertFalse(TextUtils.isEmpty(TokenStore.getAccessToken(main)));
        ListView drawer = (ListView) main.findViewById(IdRes.left_drawer);
        // There are ten rows; the last one, at index 9, is the footer text rather than a section
        // name.
        assertEquals(10, drawer.getAdapter().getCount());
        assertEquals("Powered by Lumora", drawer.getAdapter().getItem(9));
        assertTrue(AppTestSupport.content(main) instanceof WallFragment);
        assertEquals("Wall", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void drawerRowsOpenTheirSectionsAndTheToggleOpensTheDrawer() {
        MainActivity main = AppTestSupport.launch().get();
        DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(IdRes.drawer_layout);
        ListView drawer = (ListView) main.findViewById(IdRes.left_drawer);

        // Selecting the home item acts as the drawer toggle. Drawing frames lets the drawer finish
        // opening before it is checked.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        AppTestSupport.drawFrames(drawerLayout.getRootView());
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        // While the drawer is open, the action bar shows the activity's own title.
        assertEquals(main.getTitle(), main.getSupportActionBar().getTitle());

        Class<?>[] sections = {WallFragment.class, NewsFragment.class, VideoGalleryFragment.class,
                PuzzleFragment.class, MailingListFragment.class, LinksFragment.class,
                HistoryListFragment.class, AboutFragment.class, AppInfoFragment.class, HelloFragment.class};
        // The rows are walked from last to first, so every click moves away from the section shown
        // before it; the wall, at row 0, comes last.
        for (int position = sections.length - 1; position >= 0; position--) {
            drawer.performItemClick(drawer.getChildAt(position), position, position);
            // Settling and then drawing lets the fragment change and the drawer close complete
            // before the asserts.
            AppTestSupport.settle(200);
            AppTestSupport.drawFrames(drawerLayout.getRootView());
            assertEquals(sections[position], AppTestSupport.content(main).getClass());
            // Row 9's text is not compared with the action bar title.
            if (position < 9) {
                assertEquals(drawer.getAdapter().getItem(position), main.getSupportActionBar().getTitle().toString());
            }
            assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void pushExtrasShowTheirDialogOnLaunchAndOnANewIntent() {
        Intent push = new Intent();
        push.putExtra("Title", "New photos are up");
        // Action type "1" carries a URL; the dialog's negative button opens that URL with
        // ACTION_VIEW.
        push.putExtra("AgmoActionType", "1");
        push.putExtra("AgmoActionContent", "http://localhost:18080/images/photo1.png");
        ActivityController<MainActivity> controller = AppTestSupport.launch(push);
        MainActivity main = controller.get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New photos are up", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.settle(100);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost:18080/images/photo1.png", opened.getDataString());

        Intent plain = new Intent();
        // Action type "0" carries plain text. The dialog shows the text as its message, with the
        // app name as its title.
        plain.putExtra("AgmoActionType", "0");
        plain.putExtra("AgmoActionContent", "Hello from the server");
        // newIntent delivers the extras to the running activity, which must raise a second dialog.
        controller.newIntent(plain);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Hello from the server", shadowOf(dialog).getMessage().toString());
        assertEquals(main.getString(StringIds.app_name), shadowOf(dialog).getTitle().toString());
    }
}

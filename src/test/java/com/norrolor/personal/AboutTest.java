/*
 * Robolectric tests of the About section, each reached through openAbout, which requires section 7
 * of MainActivity to show an AboutFragment. The tests check the profile text, the decoded vCard QR
 * code, the contact menu's four rows and the intents they start or the toasts when nothing can
 * take them, the resume and share tabs, admin login and logout against the running server, and
 * login form validation. pick drives a dialog row and returns the next started intent. decode
 * reads a QR code back from an ImageView's bitmap. deletePostWith tests a token by the HTTP status
 * of an admin call.
 */
package com.norrolor.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norrolor.android.TokenStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheProfileTabsAndQrCodesAndItsActionsSendTheirIntents() throws Exception {
        MainActivity main = openAbout(AppTestSupport.launch());
        // root comes from the server_root string, so the expected PHOTO line follows whichever
        // server the build is configured for.
        String root = main.getString(R.string.server_root);
        assertEquals("Sam Tan", ((TextView) main.findViewById(IdRes.profileName)).getText().toString());
        assertEquals("Photographer and traveller based in Kuala Lumpur.",
                ((TextView) main.findViewById(IdRes.description)).getText().toString());
        // decode reads the pixels back with ZXing's QRCodeReader, so this compares the whole vCard
        // text, line breaks included, not merely that an image is shown.
        assertEquals("BEGIN:VCARD\nVERSION:4.0\nFN:Sam Tan\nORG:Example Studio\nTITLE:Photographer\n"
                + "PHOTO;MEDIATYPE=image/jpeg:" + root + "images/profile.png\nTEL;CELL:+60123456789\n"
                + "EMAIL:sam@example.com\nEND:VCARD", decode(main, IdRes.qrCodeView));

        View button = main.findViewById(IdRes.getContactBtn);
        // A long press and row 0 save the contact: the intent is ACTION_INSERT and carries the
        // name as an extra.
        Intent save = pick(main, button, true, 0);
        assertEquals(Intent.ACTION_INSERT, save.getAction());
        assertEquals("Sam Tan", save.getStringExtra("name"));
        // The mail row's started intent carries the mailto intent in EXTRA_INTENT, as a chooser
        // does, so it is unwrapped before its data is read.
        Intent mail = pick(main, button, false, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:sam@example.com?subject=%20[Personal]%20Contact&body=", mail.getDataString());
        assertEquals("tel:+60123456789", pick(main, button, false, 2).getDataString());
        assertEquals("https://www.example.com", pick(main, button, false, 3).getDataString());

        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(IdRes.tabhost);
        // After the tab switch, the WebView is read through its Robolectric shadow, whose last
        // loadData call holds the HTML; only a prefix of the resume markup is matched.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        AppTestSupport.settle(200);
        WebView resume = (WebView) main.findViewById(IdRes.webView);
        assertTrue(shadowOf(resume).getLastLoadData().data.contains("<h2>Sam Tan</h2><p>Photographer"));
        TextView selected = (TextView) tabs.getTabWidget().getChildTabViewAt(1).findViewById(android.R.id.title);
        // The selected tab's title text is expected in opaque black.
        assertEquals(0xFF000000, selected.getCurrentTextColor());

        // Tab 2 holds the share QR code and button; the share text is again inside a wrapped
        // EXTRA_INTENT.
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        AppTestSupport.settle(200);
        assertEquals("https://example.com/sam", decode(main, IdRes.qrCodeShare));
        main.findViewById(IdRes.shareAppBtn).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download Personal https://example.com/sam", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contactActionsWithNoAppToHandleThemShowTheirFailureToasts() {
        MainActivity main = openAbout(AppTestSupport.launch());
        // With checkActivities(true), the shadow application throws ActivityNotFoundException for
        // intents no activity resolves, so each contact row takes its failure path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        View button = main.findViewById(IdRes.getContactBtn);
        // failures is indexed by item - 1: rows 1 to 3 (mail, call, website) map to entries 0 to
        // 2; row 0 is not checked here.
        int[] failures = {StringIds.email_failed, StringIds.call_failed, StringIds.website_failed};
        for (int item = 1; item <= 3; item++) {
            // pick returns null because nothing was started, and the latest toast must be that
            // row's failure message.
            assertNull(pick(main, button, false, item));
            assertEquals(main.getString(failures[item - 1]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void adminLogsInFromAboutAndLogoutEndsTheTokenOnTheServer() throws Exception {
        ActivityController<MainActivity> controller = AppTestSupport.launch();
        final MainActivity main = openAbout(controller);
        // performIdentifierAction returns true only if the login item exists and was handled.
        assertTrue(menu(main).performIdentifierAction(IdRes.login, 0));
        // main is paused before the login screen is driven, as it would be on a phone when another
        // activity comes to the front.
        controller.pause();
        final LoginActivity login = AppTestSupport.openNext(main, LoginActivity.class).get();
        ((EditText) login.findViewById(IdRes.username)).setText("admin@example.com");
        ((EditText) login.findViewById(IdRes.password)).setText("secret");
        login.findViewById(IdRes.submit).performClick();
        // Completion does not follow the click at once, so the test polls isFinishing through
        // waitFor.
        AppTestSupport.waitFor("the login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(main.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        final String token = TokenStore.getAppAccessToken(main);
        assertFalse(token.isEmpty());
        // A 404 here means the call got past the token check; postId=none matches no post.
        assertEquals(404, deletePostWith(token, main));

        // Back on the About screen its menu offers logout.
        controller.resume();
        AppTestSupport.settle(200);
        // While a token is stored, the About menu has no login item and section 0 shows
        // add_content; both are checked again after logout.
        assertNull(menu(main).findItem(IdRes.login));
        AppTestSupport.openSection(main, 0);
        assertNotNull(menu(main).findItem(IdRes.add_content));
        AppTestSupport.openSection(main, 7);
        assertTrue(menu(main).performIdentifierAction(IdRes.logout, 0));
        assertEquals(main.getString(StringIds.logout_success), ShadowToast.getTextOfLatestToast());
        // Logout removes the local token at once; the server side is checked by polling until the
        // old token draws 401.
        assertFalse(TokenStore.hasAppAccessToken(main));
        AppTestSupport.waitFor("the server to end the token", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return deletePostWith(token, main) == 401;
            }
        });
        AppTestSupport.settle(200);
        assertNotNull(menu(main).findItem(IdRes.login));
        AppTestSupport.openSection(main, 0);
        assertNull(menu(main).findItem(IdRes.add_content));
    }

    @Test
    public void loginChecksEachEmptyFieldAndAWrongPasswordAndUpReturnsToTheMainScreen() {
        MainActivity main = openAbout(AppTestSupport.launch());
        LoginActivity.start(main);
        final LoginActivity login = AppTestSupport.openNext(main, LoginActivity.class).get();
        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentById(IdRes.frameLayout);
        EditText username = (EditText) login.findViewById(IdRes.username);
        EditText password = (EditText) login.findViewById(IdRes.password);
        View submit = login.findViewById(IdRes.submit);

        // An empty username with a password set: only the username field gets an error.
        password.setText("secret");
        submit.performClick();
        assertEquals(login.getString(R.string.username_empty), String.valueOf(username.getError()));
        assertNull(password.getError());
        username.setText("admin@example.com");
        // A whitespace-only password counts as empty, and no progress dialog exists afterwards, so
        // validation stops before any request starts.
        password.setText("   ");
        submit.performClick();
        assertEquals(login.getString(R.string.password_empty), String.valueOf(password.getError()));
        assertNull(fragment.progressDialog);

        // A wrong password goes to the server; the test waits for the login_failed toast, and the
        // screen must stay open with no token saved.
        password.setText("wrong");
        submit.performClick();
        AppTestSupport.waitFor("the login failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(login.isFinishing());
        assertFalse(TokenStore.hasAppAccessToken(login));

        // A RoboMenuItem with android.R.id.home plays the Up button; it must start MainActivity
        // and finish the login screen.
        login.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        Intent up = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private static MainActivity openAbout(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        AppTestSupport.openSection(main, 7);
        assertTrue(AppTestSupport.content(main) instanceof AboutFragment);
        return main;
    }

    /** The action bar's menu as it shows now. */
    private static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
    }

    /** Opens the contact button's menu by a tap or a long press, picks a row; the intent sent, or null. */
    private static Intent pick(Activity activity, View button, boolean longPress, int row) {
        if (longPress) {
            button.performLongClick();
        } else {
            button.performClick();
        }
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(menu.isShowing());
        // Every pick also checks that a dialog with exactly four rows is showing, whichever
        // gesture opened it.
        assertEquals(4, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(row);
        AppTestSupport.settle(100);
        // getNextStartedActivity takes the intent off the shadow's queue, so each pick sees only
        // the intent its own row started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text of the QR code shown in the image view. */
    private static String decode(Activity activity, int imageViewId) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(imageViewId)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // RGBLuminanceSource takes the ARGB ints as read; HybridBinarizer thresholds them for
        // QRCodeReader, which throws NotFoundException when no code is found, failing the test.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** An admin call made with the given app token: 404 for a valid token (no such post), 401 otherwise. */
    private static int deletePostWith(String token, Activity activity) throws Exception {
        URL url = new URL(activity.getString(R.string.server_root)
                + "Personal/v1/Post?postId=none&appKey=personal-demo&appAccessToken=" + token);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("DELETE");
        // Only the status code is read; no response body is opened.
        int status = connection.getResponseCode();
        connection.disconnect();
        return status;
    }
}

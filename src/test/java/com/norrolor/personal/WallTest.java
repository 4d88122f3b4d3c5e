/*
 * Robolectric tests of the wall, the main screen's first content, run against the test server that
 * AppTestSupport reaches. They check the profile header, paging by 15, three ways to reload (menu
 * refresh, pull-down and broadcast), and the cards of video and location posts. The static helpers
 * wait for the first page, scroll until a post's card exists, read and click the last shown popup,
 * and call the server directly with the stored tokens. logIn must run before createPost, because
 * createPost uses the app token that logIn saves.
 */
package com.norrolor.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrolor.android.CurrentUser;
import com.norrolor.android.TokenStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallTest {

    @Test
    public void wallShowsTheProfileAndPagesBy15() throws Exception {
        // wall waits until the first 15 posts are in the adapter.
        final WallFragment wall = wall(AppTestSupport.launch().get());
        assertEquals("Photographer and traveller based in Kuala Lumpur.",
                ((TextView) wall.header.findViewById(IdRes.description)).getText().toString());
        assertEquals(15, wall.adapter.getCount());

        // Reaching the end asks for the next page, whose posts are then appended.
        scrollToEnd(wall);
        AppTestSupport.waitFor("the next page", () -> wall.adapter.getCount() > 15);
        // Lets the appended page finish showing before the ids are compared.
        AppTestSupport.settle(300);
        // The next page starts right after the first: every post of the server once, in order.
        List<String> all = new ArrayList<String>();
        // take=1000 fetches every server post in a single request, in the server's order.
        for (JsonElement post : serverPosts()) {
            all.add(post.getAsJsonObject().get("PostId").getAsString());
        }
        for (int i = 0; i < wall.adapter.getCount(); i++) {
            assertEquals(all.get(i), wall.adapter.getPost(i).PostId);
        }
        assertEquals(all.size(), wall.adapter.getCount());
        // That page was short, so load-more is off: the end of the list asks for nothing more.
        scrollToEnd(wall);
        assertEquals(View.GONE, wall.listView.findViewById(IdRes.load_more_progressBar).getVisibility());
    }

    @Test
    public void menuPullDownAndBroadcastEachReloadTheWall() throws Exception {
        MainActivity main = AppTestSupport.launch().get();
        WallFragment wall = wall(main);
        // Creating posts needs the app token that logIn stores.
        logIn();
        List<String> made = new ArrayList<String>();
        // post waits three seconds after creating, so the reload does not answer from the cached
        // first page.
        made.add(post("New 1"));
        shadowOf(main).clickMenuItem(IdRes.refresh);
        waitForTop(wall, "New 1");

        made.add(post("New 2"));
        // The pull-down gesture starts only with the list at its top.
        wall.listView.setSelection(0);
        AppTestSupport.settle(100);
        long t = SystemClock.uptimeMillis();
        // A drag from y 50 to y 250 in steps of 20: DOWN at 50, MOVE events from 70 to 230, and UP
        // at 250, each timed y milliseconds after t.
        for (int y = 50; y <= 250; y += 20) {
            int action = y == 50 ? MotionEvent.ACTION_DOWN : y == 250 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            wall.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, action, 100, y, 0));
        }
        waitForTop(wall, "New 2");

        made.add(post("New 3"));
        // The broadcast action is the package name followed by ".wallrefresh".
        main.sendBroadcast(new Intent(main.getPackageName() + ".wallrefresh"));
        waitForTop(wall, "New 3");
        // Deletes the posts this test made with the app token, so that other tests see the
        // server's posts as before.
        for (String postId : made) {
            server("DELETE", "Personal/v1/Post?postId=" + postId + "&appAccessToken=" + TokenStore.getAppAccessToken(main), null);
        }
    }

    @Test
    public void videoPostShowsItsThumbnailAndATapOpensTheVideo() {
        MainActivity main = AppTestSupport.launch().get();
        View card = card(wall(main), "Timelapse of the skyline");
        // The thumbnail must come from server_root plus the given path.
        waitForImage(card, R.string.server_root, "images/video2.png");
        card.findViewById(IdRes.extra_content).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.com/videos/skyline-timelapse", opened.getDataString());
    }

    @Test
    public void locationPostShowsTheMapAndThePlaceAndEitherOpensTheMap() {
        MainActivity main = AppTestSupport.launch().get();
        WallFragment wall = wall(main);
        View card = card(wall, "Shopping for crafts");
        waitForImage(card, R.string.maps_host, "maps/api/staticmap?markers=3.1456,101.6953&size=660x372&sensor=false");
        TextView status = (TextView) card.findViewById(IdRes.status);
        // The status text joins the title and the place with " at ".
        assertEquals("Shopping for crafts at Central Market", status.getText().toString());

        // Both the map image and the link in the status text open the same geo URI.
        card.findViewById(IdRes.extra_content).performClick();
        assertEquals("geo:3.1456,101.6953?q=Central%20Market", shadowOf(main).getNextStartedActivity().getDataString());
        Spanned text = (Spanned) status.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(status);
        assertEquals("geo:3.1456,101.6953?q=Central%20Market", shadowOf(main).getNextStartedActivity().getDataString());

        // with no title, and no name set for the user, the place stands alone
        CurrentUser.getCurrentUser(main).Name = null;
        try {
            for (int i = 0; i < wall.adapter.getCount(); i++) {
                if ("Shopping for crafts".equals(wall.adapter.getPost(i).Title)) {
                    wall.adapter.getPost(i).Title = "";
                }
            }
            // Rebinds the rows; status is the same TextView, so it shows the new text.
            wall.adapter.notifyDataSetChanged();
            AppTestSupport.settle(100);
            assertEquals(" at Central Market", status.getText().toString());
        } finally {
            // Clears the static user so that the null name does not carry into later tests.
            CurrentUser.currentUser = null;
        }
    }

    /** The wall of the main screen, once its first page is shown. */
    static WallFragment wall(MainActivity main) {
        // content answers the fragment shown in the main screen, which is the wall.
        final WallFragment wall = (WallFragment) AppTestSupport.content(main);
        AppTestSupport.waitFor("the first page of posts", () -> wall.adapter.getCount() >= 15);
        return wall;
    }

    /** Scrolls the wall (loading pages) to the post with the given title and answers its card. */
    static View card(final WallFragment wall, String title) {
        for (int i = 0; i < wall.adapter.getCount(); i++) {
            if (title.equals(wall.adapter.getPost(i).Title)) {
                // Row 0 of the list is the header, so post i is at list position i + 1.
                wall.listView.setSelection(i + 1);
                AppTestSupport.settle(100);
                // Only visible rows are children: post 3 is at position 4, and if the first
                // visible position is 4, it is child 0.
                return wall.listView.getChildAt(i + 1 - wall.listView.getFirstVisiblePosition());
            }
        }
        // When the title is missing, the helper loads one more page and searches again; each round
        // needs the count to grow.
        final int count = wall.adapter.getCount();
        scrollToEnd(wall);
        AppTestSupport.waitFor("a card for " + title, () -> wall.adapter.getCount() > count);
        return card(wall, title);
    }

    /** The items of the menu or chooser shown last; clicks the one named pick. */
    static List<String> menu(String pick) {
        // Reads the window manager's private list of window views by reflection; the last one is
        // the most recently shown, so the open popup.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView list = list(windows.get(windows.size() - 1));
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
            if (items.get(i).equals(pick)) {
                // Every item matching pick is clicked, and listing goes on after the click.
                list.performItemClick(list.getChildAt(i), i, i);
                AppTestSupport.settle(200);
            }
        }
        return items;
    }

    private static ListView list(View view) {
        // A depth-first search answering the first ListView found, or null when there is none.
        ListView found = view instanceof ListView ? (ListView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = list(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** Logs the admin in at the server and keeps the app token, as the login screen does. */
    static void logIn() throws Exception {
        // The server must be running before the login request.
        AppTestSupport.startServer();
        // The login answer's Result field is the app token.
        TokenStore.saveAppAccessToken(RuntimeEnvironment.getApplication(), server("POST", "Core/v1/App/Login?",
                "{\"Email\":\"admin@example.com\",\"Password\":\"secret\"}").getAsJsonObject().get("Result").getAsString());
    }

    /** Creates a text post at the server with the app token; answers its id. */
    static String createPost(String title) throws Exception {
        return server("POST", "Personal/v1/Post?appAccessToken=" + TokenStore.getAppAccessToken(RuntimeEnvironment.getApplication()),
                "{\"Title\":\"" + title + "\"}").getAsJsonObject().get("PostId").getAsString();
    }

    /** The post as the server now gives it to this device, or null. */
    static JsonObject serverPost(String postId) throws Exception {
        // A linear search over all posts; answers null when no post has that id.
        for (JsonElement post : serverPosts()) {
            if (postId.equals(post.getAsJsonObject().get("PostId").getAsString())) {
                return post.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray serverPosts() throws Exception {
        // This list uses the user's access token, not the app token.
        return server("GET", "Personal/v1/Post/List?take=1000&accessToken="
                + TokenStore.getAccessToken(RuntimeEnvironment.getApplication()), null).getAsJsonArray();
    }

    private static JsonElement server(String method, String path, String body) {
        // The server's answer body is parsed as JSON; callers take an object or an array from it.
        return JsonParser.parseString(AppTestSupport.server(method, path, body));
    }

    /** Posts at the server, then lets the app's three-second cache of the first page run out. */
    private static String post(String title) throws Exception {
        String postId = createPost(title);
        AppTestSupport.settle(3000);
        return postId;
    }

    private static void waitForTop(final WallFragment wall, final String title) {
        // Waits until the newest post, at adapter position 0, has this title.
        AppTestSupport.waitFor(title, () -> title.equals(wall.adapter.getPost(0).Title));
    }

    /** Scrolls to the last post of the wall. */
    private static void scrollToEnd(WallFragment wall) {
        // The list's count includes the header and the load-more row, so with n posts it is n + 2,
        // and count - 2 = n is the last post.
        wall.listView.setSelection(wall.listView.getCount() - 2);
        AppTestSupport.settle(100);
    }

    /** Waits for the card's image and checks it came from the given path of the server or maps host. */
    private static void waitForImage(View card, int root, String path) {
        final ImageView image = (ImageView) card.findViewById(IdRes.image);
        // The drawable is set once the image loader has finished.
        AppTestSupport.waitFor("the image", () -> image.getDrawable() != null);
        String url = card.getContext().getString(root) + path;
        // A file in the disk cache for this exact URL shows that the image was loaded from there.
        assertTrue(url, ImageLoader.getInstance().getDiskCache().get(url).exists());
    }
}

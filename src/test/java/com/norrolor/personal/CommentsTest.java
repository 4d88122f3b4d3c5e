/*
 * Robolectric tests of the comments screen that open a post's comments from its card on the wall
 * and post and remove comments through the UI. Results are checked both in CommentsFragment's
 * adapter and by asking the server directly. Each test launches the app through AppTestSupport,
 * and posts are found by their exact title on the wall. Extra users come from registering further
 * devices with random tokens, and admin actions use a token from an app login. Private helpers at
 * the end locate a card, press list rows and flatten comments to "name: text" strings.
 */
package com.norrolor.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrolor.android.ApiClient;
import com.norrolor.android.HttpMethod;
import com.norrolor.android.ResultListener;
import com.norrolor.android.TokenStore;
import com.norrolor.personal.api.DeviceApi;
import com.norrolor.personal.model.Comment;
import com.norrolor.personal.util.UserPrefs;
import com.norrolor.personal.widget.PostCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * This is the exact title that open matches on the wall.
     */
    private static final String YEAR = "Wrapping up the year: thank you all for following along!";

    @Test
    public void cardOpensCommentsOldestFirstAndAFirstCommentAsksTheNameAndCanBeRemoved() throws Exception {
        MainActivity main = AppTestSupport.launch().get();
        CommentsFragment comments = open(main, YEAR);
        // Finishing the first CommentActivity makes the reopen build a fresh activity and
        // fragment.
        comments.getActivity().finish();
        // reopened at once: the copy cached a moment ago must still list the comments
        comments = open(main, YEAR);
        // Only the first three rows are checked, so comments added after them don't break the
        // assertion.
        assertEquals(Arrays.asList("Alice: What a year, congrats!", "Bob: Looking forward to the workshop.",
                "Alice: Happy holidays!"), texts(comments).subList(0, 3));
        assertNotNull(AppTestSupport.findText(comments.postHeader, YEAR));
        // The post has fewer comments than a page, so there is no older page and the load-more
        // control stays hidden.
        assertEquals(View.GONE, comments.postHeader.findViewById(IdRes.loadmore).getVisibility());

        comments.messageInput.setText("Lovely year");
        // With no saved user name the first send opens the name dialog. Its view is a LinearLayout
        // whose second child is the name field.
        comments.getView().findViewById(IdRes.submit).performClick();
        ((EditText) ((LinearLayout) shadowOf(nameDialog()).getView()).getChildAt(1)).setText("Dana Lee");
        nameDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the comment waits for the answer of the registration that tells the server the name
        Thread.sleep(500);
        // Only the main thread is blocked during the sleep, and the looper isn't run. So the
        // comment's absence on the server shows that sending waits for the registration reply to
        // be handled on the main thread.
        assertFalse(AppTestSupport.server("GET", "Personal/v1/Post/Comments?postId=20", null).contains("Lovely year"));
        AppTestSupport.settle(1500);
        // The list is sorted oldest first, so the new comment is the last adapter entry.
        Comment mine = comments.adapter.getComment(comments.adapter.getCount() - 1);
        assertEquals("Lovely year", mine.Text);
        assertEquals("Dana Lee", mine.UserName);
        assertNotNull(AppTestSupport.findText(comments.commentList, "Dana Lee"));
        // The wallrefresh broadcast is the first one the application sent in this test.
        assertEquals(main.getPackageName() + ".wallrefresh", shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(0).getAction());

        // Row 0 is the post header, so the last comment sits at list position getCount(). The
        // press is consumed because the saved name matches the comment's author.
        assertTrue(longPress(comments, comments.adapter.getCount()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(1500);
        // Removal is checked both in the adapter and in the server's list, by CommentId.
        assertFalse(comments.adapter.comments.contains(mine));
        assertFalse(AppTestSupport.server("GET", "Personal/v1/Post/Comments?postId=20", null).contains(mine.CommentId));
    }

    @Test
    public void theNameIsAskedOnlyTheFirstTimeAndMayNotBeEmpty() {
        MainActivity main = AppTestSupport.launch().get();
        CommentsFragment comments = open(main, "Which photo should I print next? Tell me in the comments.");
        int before = comments.adapter.getCount();
        View send = comments.getView().findViewById(IdRes.submit);
        comments.messageInput.setText("   ");
        send.performClick();
        // Text of only spaces sends nothing and opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        comments.messageInput.setText("The bridge");
        send.performClick();
        EditText name = (EditText) ((LinearLayout) shadowOf(nameDialog()).getView()).getChildAt(1);
        // Only the input class is compared, so variation flags on the field don't matter.
        assertEquals(InputType.TYPE_CLASS_TEXT, name.getInputType() & InputType.TYPE_MASK_CLASS);
        name.setText("  ");
        nameDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(300);
        assertTrue(nameDialog().isShowing());
        // A blank name keeps the dialog open with the username_empty error and leaves the saved
        // name empty. It also adds no comment, measured against the count taken before the send.
        assertEquals(main.getString(StringIds.username_empty), name.getError().toString());
        assertEquals("", UserPrefs.getUserName(main));
        assertEquals(before, comments.adapter.getCount());

        name.setText("Erin");
        nameDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(1500);
        comments.messageInput.setText("The lake, too");
        send.performClick();
        // Once a name is saved, a send asks for no name and shows a progress dialog instead.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        AppTestSupport.settle(1500);
        // The held comment and the second one follow the earlier comments in sending order,
        // starting at index before.
        assertEquals(Arrays.asList("Erin: The bridge", "Erin: The lake, too"), texts(comments).subList(before, before + 2));
    }

    @Test
    public void onlyTheAuthorByNameOrTheAdminIsOfferedToRemoveAComment() {
        // A second device registers under another name with a random token. Its access token posts
        // a comment owned by that other user.
        String other = result(AppTestSupport.server("POST", "Core/v1/Device?platform=Android&userName=Bea&deviceToken=" + UUID.randomUUID(), null));
        String beas = AppTestSupport.server("POST", "Personal/v1/Post/Comment?postId=19&accessToken=" + other, "{\"Text\":\"Nice run\"}");
        MainActivity main = AppTestSupport.launch().get();
        CommentsFragment comments = open(main, "Morning run");
        // The + 1 turns the adapter index into a list position, because row 0 is the header.
        int bea = texts(comments).indexOf("Bea: Nice run") + 1;

        // With no saved name the long press is not consumed and shows no dialog.
        assertFalse(longPress(comments, 1));
        assertNull(ShadowDialog.getLatestDialog());

        UserPrefs.setUserName(main, "Alice");
        // A saved name that matches the first comment's author makes only that row offer removal.
        // Rows by other authors answer false, and the dismissed dialog stays the latest one and is
        // not showing.
        assertTrue(longPress(comments, 1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(longPress(comments, 2));
        assertFalse(longPress(comments, bea));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Saving an app access token from the admin login makes removal available on another
        // user's comment.
        TokenStore.saveAppAccessToken(main, result(AppTestSupport.server("POST", "Core/v1/App/Login",
                "{\"Email\":\"admin@example.com\",\"Password\":\"secret\"}")));
        assertTrue(longPress(comments, bea));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(1500);
        assertFalse(texts(comments).contains("Bea: Nice run"));
        // Deletion is checked on the server using the CommentId from the reply to the original
        // post.
        assertFalse(AppTestSupport.server("GET", "Personal/v1/Post/Comments?postId=19", null)
                .contains(JsonParser.parseString(beas).getAsJsonObject().get("CommentId").getAsString()));
    }

    @Test
    public void commentsComeFiftyAPageFromTheNewestAndShowOldestFirst() {
        // An admin token lets the test create its own post, so the comment count is exactly what
        // the test adds.
        String admin = result(AppTestSupport.server("POST", "Core/v1/App/Login", "{\"Email\":\"admin@example.com\",\"Password\":\"secret\"}"));
        String post = AppTestSupport.server("POST", "Personal/v1/Post?appAccessToken=" + admin, "{\"Type\":0,\"Title\":\"Many comments\"}");
        String postId = JsonParser.parseString(post).getAsJsonObject().get("PostId").getAsString();
        MainActivity main = AppTestSupport.launch().get();
        // The 55 comments are numbered 0 to 54 in sending order, giving one full page of 50 plus 5
        // older ones.
        for (int i = 0; i < 55; i++) {
            AppTestSupport.server("POST", "Personal/v1/Post/Comment?postId=" + postId + "&accessToken=" + TokenStore.getAccessToken(main),
                    "{\"Text\":\"#" + i + "\"}");
        }
        try {
            // The activity is built straight from an intent that carries the post's JSON as the
            // post extra, without going through the wall.
            Intent intent = new Intent(main, CommentActivity.class).putExtra("post", post);
            CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
            CommentsFragment comments = (CommentsFragment) activity.getSupportFragmentManager().findFragmentById(IdRes.frameLayout);
            AppTestSupport.waitFor("the first page", () -> comments.adapter.getCount() == 50);
            // The first page holds the 50 newest comments, #5 to #54, shown oldest first, so index
            // 0 is #5.
            assertEquals("#5", comments.adapter.getComment(0).Text); // the fifty newest
            View loadMore = comments.postHeader.findViewById(IdRes.loadmore);
            assertEquals(View.VISIBLE, loadMore.getVisibility());
            loadMore.performClick();
            // The second page adds #0 to #4, so all 55 comments end up in sending order with
            // nothing older left to load.
            AppTestSupport.waitFor("the second page", () -> comments.adapter.getCount() == 55);
            AppTestSupport.settle(300);
            assertEquals(View.GONE, loadMore.getVisibility());
            for (int i = 0; i < 55; i++) {
                assertEquals("#" + i, comments.adapter.getComment(i).Text); // oldest first
            }
        } finally {
            // The finally block deletes the post even when an assertion fails, so it never stays
            // on the server.
            AppTestSupport.server("DELETE", "Personal/v1/Post?postId=" + postId + "&appAccessToken=" + admin, null);
        }

        // by the instant, not the text: 14:00Z is later than 21:30+08:00
        CommentAdapter adapter = new CommentAdapter(main, new ArrayList<Comment>());
        // 21:30 at +08:00 is 13:30 UTC, half an hour before 14:00 UTC, so "earlier" sorts first
        // even though its text compares greater.
        adapter.addComments(new ArrayList<>(Arrays.asList(comment("later", "2026-12-14T14:00:00.000Z"),
                comment("earlier", "2026-12-14T21:30:00.000+08:00"))));
        assertEquals("earlier", adapter.getComment(0).CommentId);
        // a date in neither ISO form sorts first and shows no time
        adapter = new CommentAdapter(main, new ArrayList<Comment>());
        adapter.addComments(new ArrayList<>(Arrays.asList(comment("undated", "14 Dec 2026"), comment("dated", "2026-12-14T14:00:00.000Z"))));
        // A null convertView and parent make the adapter inflate a fresh row for position 0.
        View row = adapter.getView(0, null, null);
        assertEquals("undated", adapter.getComment(0).CommentId);
        assertEquals("", ((TextView) row.findViewById(IdRes.time)).getText().toString());
    }

    @Test
    public void aNameWithSpacesAndAnAmpersandReachesTheServerWhole() {
        AppTestSupport.startServer();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("platform", "Android");
        params.put("deviceToken", UUID.randomUUID().toString());
        params.put("userName", "Bea & Co");
        final String[] answer = new String[1];
        // The registration goes through ApiClient rather than server(), so the test covers how
        // ApiClient encodes a name containing spaces and an ampersand. Only onSuccess fills the
        // one-element array, so an error leaves it null and waitFor times out.
        ApiClient.executeRequest(RuntimeEnvironment.getApplication(), DeviceApi.deviceUrl, HttpMethod.POST, params, null,
                String.class, new ResultListener<String>() {
                    @Override
                    public void onError(Exception e, String result) {
                    }

                    @Override
                    public void onSuccess(Exception e, String result) {
                        answer[0] = result;
                    }
                });
        AppTestSupport.waitFor("the registration", () -> answer[0] != null);
        // The Result of the registration reply serves as the access token for posting as that
        // user.
        String query = "Personal/v1/Post/Comment?postId=19&accessToken=" + result(answer[0]);
        JsonObject comment = JsonParser.parseString(AppTestSupport.server("POST", query, "{\"Text\":\"Hi\"}")).getAsJsonObject();
        // The comment is deleted before the name is asserted, so it doesn't stay on the server if
        // the check fails.
        AppTestSupport.server("DELETE", query + "&commentId=" + comment.get("CommentId").getAsString(), null);
        assertEquals("Bea & Co", comment.get("UserName").getAsString());
    }

    private static CommentsFragment open(MainActivity main, String title) {
        WallFragment wall = (WallFragment) AppTestSupport.content(main);
        for (int i = 0; i < wall.adapter.getCount(); i++) {
            if (title.equals(wall.adapter.getPost(i).Title)) {
                // Position i + 1 treats list row 0 as a header. Selecting the row scrolls the card
                // into view, and when titles repeat the last match wins.
                wall.listView.setSelection(i + 1);
            }
        }
        AppTestSupport.settle(200);
        View card = AppTestSupport.findText(wall.getView(), title);
        // Climbing from the title's TextView reaches the enclosing PostCardView. If the title
        // isn't found, or no card encloses it, this ends in a NullPointerException.
        while (!(card instanceof PostCardView)) {
            card = (View) card.getParent();
        }
        card.findViewById(IdRes.comment_post).performClick();
        CommentActivity activity = AppTestSupport.openNext(main, CommentActivity.class).get();
        AppTestSupport.settle(700);
        return (CommentsFragment) activity.getSupportFragmentManager().findFragmentById(IdRes.frameLayout);
    }

    private static AlertDialog nameDialog() {
        // A short settle lets a dialog that was just requested appear, and every call fetches the
        // latest dialog again.
        AppTestSupport.settle(100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A long press on the list row at the position (0 is the post header). */
    private static boolean longPress(CommentsFragment comments, int position) {
        // The listener is called directly with a null view, and its boolean says whether the press
        // was handled.
        boolean consumed = comments.commentList.getOnItemLongClickListener()
                .onItemLongClick(comments.commentList, null, position, position);
        AppTestSupport.settle(100);
        return consumed;
    }

    private static ArrayList<String> texts(CommentsFragment comments) {
        ArrayList<String> texts = new ArrayList<>();
        for (Comment comment : comments.adapter.comments) {
            // Joining the name and text gives readable lists, such as "name: text", for order
            // checks.
            texts.add(comment.UserName + ": " + comment.Text);
        }
        return texts;
    }

    private static Comment comment(String id, String date) {
        Comment comment = new Comment();
        comment.CommentId = id;
        comment.CreateDate = date;
        return comment;
    }

    private static String result(String json) {
        // The tests read tokens from the string under Result, and a reply without that field
        // throws.
        return JsonParser.parseString(json).getAsJsonObject().get("Result").getAsString();
    }
}

/*
 * Robolectric tests of liking a post, from a wall card and from the header of the comments screen.
 * toggle reads the post from the server first; the post must start out not liked, and the label
 * must already show the server's count. Each tap is then checked twice: at once on the label, and
 * by polling the server until it agrees.
 */
package com.norrolor.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LikeTest {

    @Test
    public void likeUnlikeAndLikeAgainFromACardChangeTheCountHereAndOnTheServer() throws Exception {
        WallFragment wall = WallTest.wall(AppTestSupport.launch().get());
        CompoundButton like = (CompoundButton) WallTest.card(wall, "Thank you for 1000 followers!").findViewById(IdRes.like_post);
        // Quick taps too: a like taken back and given again within seconds.
        toggle(like, "6", 4);
    }

    @Test
    public void likeAndUnlikeFromTheCommentsHeaderChangeTheCountHereAndOnTheServer() throws Exception {
        MainActivity main = AppTestSupport.launch().get();
        WallTest.card(WallTest.wall(main), "Coffee first, then the city.").findViewById(IdRes.comment_post).performClick();
        CommentActivity comments = AppTestSupport.openNext(main, CommentActivity.class).get();
        View header = ((CommentsFragment) comments.getSupportFragmentManager().findFragmentById(IdRes.frameLayout)).postHeader;
        toggle((CompoundButton) header.findViewById(IdRes.like_post), "8", 2);
    }

    /** Taps the heart the given number of times in a row; each tap shows and reaches the server. */
    private static void toggle(CompoundButton like, String postId, int taps) throws Exception {
        JsonObject before = WallTest.serverPost(postId);
        // The server's count is the baseline for both the label and later polls.
        int count = before.get("LikesCount").getAsInt();
        assertFalse(before.get("IsLiked").getAsBoolean());
        assertEquals(count + " Likes", like.getText().toString());
        for (int tap = 1; tap <= taps; tap++) {
            like.performClick();
            // Odd taps like and even taps unlike. With a count of 5 and four taps, the label goes
            // 6, 5, 6, 5.
            boolean liked = tap % 2 == 1;
            assertEquals((liked ? count + 1 : count) + " Likes", like.getText().toString());
            // The label is asserted straight after the click; the server may lag, so it is polled.
            waitForServer(postId, liked ? count + 1 : count, liked);
        }
    }

    private static void waitForServer(final String postId, final int count, final boolean liked) {
        // Polling stops only when both the count and the liked flag match.
        AppTestSupport.waitFor("the server's like count " + count, () -> {
            JsonObject post = WallTest.serverPost(postId);
            return post.get("LikesCount").getAsInt() == count && post.get("IsLiked").getAsBoolean() == liked;
        });
    }
}

/*
 * Robolectric tests of a wall post's menus: the card's option menu, the long-press menu, deleting
 * with and without the app token, and sharing. WallTest logs in, creates posts on the server,
 * finds cards by text and works the open menu. HostPhone supplies the signed package and the send
 * targets that sharing needs.
 */
package com.norrolor.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import com.norrolor.personal.model.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PostMenuTest {

    @Test
    public void withoutTheAppTokenNeitherMenuOffersDelete() {
        WallFragment wall = WallTest.wall(AppTestSupport.launch().get());
        // Without the app token the option menu lists only Share.
        WallTest.card(wall, "Coffee first, then the city.").findViewById(IdRes.option).performClick();
        assertEquals(Arrays.asList("Share"), WallTest.menu(null));
        // Without the token a long press opens no dialog at all.
        WallTest.card(wall, "Coffee first, then the city.").performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withTheAppTokenTheCardMenuAndTheLongPressMenuDeleteThePost() throws Exception {
        // logIn runs before the posts are created and the app is launched, so the app has the
        // token when it builds its menus.
        WallTest.logIn();
        String byCard = WallTest.createPost("Delete me from the card menu");
        String byLongPress = WallTest.createPost("Delete me by a long press");
        WallFragment wall = WallTest.wall(AppTestSupport.launch().get());

        WallTest.card(wall, "Delete me from the card menu").findViewById(IdRes.option).performClick();
        assertEquals(Arrays.asList("Share", "Delete"), WallTest.menu("Delete"));
        // Delete from the card menu asks for confirmation; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForDeleted(wall, byCard);

        WallTest.card(wall, "Delete me by a long press").performLongClick();
        // The long-press menu has a single item and deletes the post with no confirmation step.
        assertEquals(Arrays.asList("Delete post"), WallTest.menu("Delete post"));
        waitForDeleted(wall, byLongPress);
    }

    @Test
    public void shareGoesToFacebookThroughTheLoginAndToSendToAppsWithTheImage() throws Exception {
        // A gallery path that does not exist gives no images, but setUp still adds the signature
        // and the send targets.
        HostPhone.setUp(RuntimeEnvironment.getApplication(), new File("none"));
        MainActivity main = AppTestSupport.launch().get();
        WallFragment wall = WallTest.wall(main);
        WallTest.card(wall, "Sunset by the river").findViewById(IdRes.option).performClick();
        WallTest.menu("Share");
        // Choosing Share opens a second menu rather than starting an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        WallTest.menu("Facebook");
        // The share dialog fragment is looked up by an empty tag.
        Dialog dialog = ((ShareDialogFragment) main.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        ((EditText) dialog.findViewById(IdRes.message)).setText("Look at this");
        dialog.findViewById(IdRes.submit).performClick();
        Bundle published = com.b.a.a.c.lastPublished();
        assertEquals("Look at this", published.getString("message"));
        assertEquals("Sunset by the river", published.getString("name"));
        assertTrue(published.getString("picture").endsWith("/images/photo5.png"));

        WallTest.card(wall, "Sunset by the river").findViewById(IdRes.option).performClick();
        WallTest.menu("Share");
        // Mail is the send target HostPhone registered under the package host.mail. The intent
        // must carry the post text and a stream that points at a non-empty file.
        WallTest.menu("Mail");
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("host.mail", sent.getComponent().getPackageName());
        assertEquals("Sunset by the river", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    private static void waitForDeleted(final WallFragment wall, String postId) throws Exception {
        // contains compares through Post.equals, and this probe carries only the PostId.
        final Post post = new Post();
        post.PostId = postId;
        AppTestSupport.waitFor("the post to leave the wall", () -> !wall.adapter.posts.contains(post));
        // Once the post has left the wall, the server must no longer return it.
        assertNull(WallTest.serverPost(postId));
    }
}

/*
 * Robolectric tests, with native graphics so that bitmaps really encode and decode, of the post
 * composer, UploadService, ImageResizeTask and the places picker. The first test walks the whole
 * flow: compose, pick photos and a place, submit, hand the upload intent to the service, and wait
 * for the refreshed wall. Started services are not run by Robolectric, so the upload service is
 * built and started by hand. The helpers return a finished picker's result as the system would,
 * poll the upload's notification, write half-red, half-blue JPEGs, run a resize and wait for its
 * callback, and read image sizes from a URL.
 */
package com.norrolor.personal;

import static com.norrolor.personal.AppTestSupport.launch;
import static com.norrolor.personal.AppTestSupport.openNext;
import static com.norrolor.personal.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.norrolor.personal.model.GooglePlace;
import com.norrolor.personal.model.Post;
import com.norrolor.personal.util.ImageResizeTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostWallTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newPostWithTwoPhotosAndAPlaceShowsOnTheWallWithItsPhotosOnTheServer() throws Exception {
        // The real gallery directory gives the photo picker images to show.
        HostPhone.setUp(app, new File("stubs/host/gallery"));
        MainActivity main = launch().get();
        WallTest.logIn();
        shadowOf(main).clickMenuItem(IdRes.add_content);
        // Peeking leaves the intent queued for openNext and keeps it, so the result can be
        // delivered to main later.
        Intent compose = shadowOf(main).peekNextStartedActivity();
        PostWallActivity post = openNext(main, PostWallActivity.class).get();
        ((EditText) post.findViewById(IdRes.message)).setText("Market day");

        post.findViewById(IdRes.add_photo).performClick();
        Activity gallery = openNext(post, GalleryActivity.class).get();
        GridView grid = (GridView) gallery.findViewById(IdRes.gridView1);
        // The asserted paths show that taps on 0 and 1 give photo3.jpg and then photo2.jpg, in tap
        // order; the undone tap on 2 leaves that image out.
        for (int position : new int[] {0, 1, 2, 2}) { // the second tap on 2 takes it back
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
        // Closing the action mode finishes the picker with its result.
        gallery.findViewById(android.support.v7.appcompat.R.id.action_mode_close_button).performClick();
        ArrayList<String> paths = returnResult(post, gallery).getStringArrayListExtra("extras");
        assertTrue(paths.get(0).endsWith("photo3.jpg") && paths.get(1).endsWith("photo2.jpg") && paths.size() == 2);
        assertEquals(2, ((ViewGroup) post.findViewById(IdRes.photoLayout)).getChildCount());

        post.findViewById(IdRes.add_location).performClick();
        Activity places = openNext(post, PlacesActivity.class).get();
        ListView list = (ListView) places.findViewById(IdRes.listView1);
        // More than one row means the current place has arrived along with at least one nearby
        // place.
        waitFor("the current place and the nearby ones", () -> list.getAdapter() != null && list.getCount() > 1);
        // Row 0 is clicked without a view; the composer shows it as "Lake Gardens".
        list.performItemClick(null, 0, 0);
        returnResult(post, places);
        assertEquals("Lake Gardens", ((TextView) post.findViewById(IdRes.location)).getText().toString());

        AppTestSupport.settle(3000); // within 3 s of a fetch the wall's reload only gets its cache
        post.findViewById(IdRes.submit).performClick();
        // Submitting finishes the composer once the post has been created.
        waitFor("the post to be made", post::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        // Main receives the composer's result as the system would deliver it, and answers by
        // showing the wall.
        shadowOf(main).receiveResult(compose, Activity.RESULT_OK, null);
        WallFragment wall = (WallFragment) AppTestSupport.content(main);
        // The composer started the upload with the new post's ID; this reads that intent back to
        // run the service.
        Intent upload = shadowOf(post).getNextStartedService();
        String postId = upload.getStringExtra("postId");
        waitFor("the wall to show the post", () -> postId.equals(wall.adapter.getPost(0).PostId));
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        waitFor("the upload to end", () -> notificationSays(StringIds.upload_complete));
        // The wall shows both photos only after the upload ends and the wall reloads.
        waitFor("the refreshed wall", () -> wall.adapter.getPost(0).PhotoList.size() == 2
                && AppTestSupport.findText(wall.listView, "Market day at Lake Gardens") != null);
        Post shown = wall.adapter.getPost(0);
        assertEquals("Market day", shown.Title);
        assertEquals("Lake Gardens", shown.Description);
        // The latitude comes from the picked place, not from the phone's own fix at 3.1390.
        assertEquals(3.1426, shown.Coordinate.Latitude, 1e-9);
        for (int i = 0; i < 2; i++) {
            assertEquals("1024x768", size(shown.PhotoList.get(i).Url));
        }
    }

    @Test
    public void uploadSendsEveryPhotoInQueueOrderKeepsTheOriginalsAndTellsTheEndOnce() throws Exception {
        launch();
        WallTest.logIn();
        String postId = WallTest.createPost("Queue");
        // The three images are landscape, portrait and square, so that each aspect case is
        // covered.
        File wide = jpeg("wide.jpg", 300, 100), tall = jpeg("tall.jpg", 100, 300), square = jpeg("square.jpg", 200, 200);
        long wideLength = wide.length();

        startUpload(postId, wide, tall, square);
        waitFor("the upload to end", () -> notificationSays(StringIds.upload_complete));
        // A progress maximum of 0 shows that the finished notification carries no progress bar.
        assertEquals(0, notification().extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        ArrayList<String> sizes = new ArrayList<String>();
        for (JsonElement photo : WallTest.serverPost(postId).getAsJsonArray("PhotoList")) {
            sizes.add(size(photo.getAsJsonObject().get("Url").getAsString()));
        }
        // Photos arrive in queue order with the longer side at 1024. For 300×100 the short side is
        // 100 × 1024 / 300 = 341.3, which gives 341.
        assertEquals(Arrays.asList("1024x341", "341x1024", "1024x1024"), sizes);
        // The local file keeps its original length, so the original is not overwritten.
        assertEquals(wideLength, wide.length());
        // Three photos produce exactly one wall refresh broadcast.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> (app.getPackageName() + ".wallrefresh").equals(sent.getAction())).count());

        // A file that does not exist ends in the error text, and the post keeps its three photos.
        startUpload(postId, new File(app.getCacheDir(), "gone.jpg"));
        waitFor("the error", () -> notificationSays(StringIds.uploading_error));
        assertEquals(3, WallTest.serverPost(postId).getAsJsonArray("PhotoList").size());
    }

    @Test
    public void resizeFitsThe1024BoxTurnsByExifAndReportsWhatItCannotRead() throws Exception {
        File photo = jpeg("turned.jpg", 2000, 1000);
        // Rotation is written as EXIF metadata only; the pixels stay 2000×1000.
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        File text = new File(app.getCacheDir(), "text.jpg");
        new FileWriter(text).append("no image").close();

        // The callback gets null on success. A file that is not an image gets an exception.
        assertNull(resize(photo));
        assertNotNull(resize(text));
        Bitmap turned = BitmapFactory.decodeStream(new FileInputStream(photo));
        // The file was resized in place. Turned, it is 1000×2000; fitted into the 1024 box that
        // becomes 512×1024.
        assertEquals("512x1024", size(photo.toURI().toString()));
        // The left half (red) is on top after a quarter turn clockwise, the right half (blue) below.
        assertTrue(Color.red(turned.getPixel(256, 100)) > 200 && Color.blue(turned.getPixel(256, 924)) > 200);
    }

    @Test
    public void placesPickerSaysWhenNothingMatchesAndReturnsASearchedPlace() throws Exception {
        launch();
        HostPhone.setUp(app, new File("no gallery"));
        // The picker is built on its own, after launch and HostPhone, so it has the server and a
        // location.
        Activity places = Robolectric.buildActivity(PlacesActivity.class).setup().get();
        PlacesFragment fragment = (PlacesFragment) ((BaseActivity) places).getSupportFragmentManager().findFragmentById(IdRes.frameLayout);
        ListView list = fragment.listView;
        waitFor("the nearby places", () -> list.getAdapter() != null && list.getCount() > 1);

        fragment.searchView.setQuery("zoo", true);
        // After "zoo" a single row remains, and the empty view shows the no-match text.
        waitFor("no match", () -> list.getCount() == 1);
        assertEquals(places.getString(R.string.no_matching), ((TextView) list.getEmptyView()).getText().toString());
        fragment.searchView.setQuery("market", true);
        waitFor("the markets", () -> list.getCount() == 3);
        // Row 1 of the three market results is Central Market. The picker returns the place as
        // JSON in "extras" and finishes.
        list.performItemClick(null, 1, 1);
        GooglePlace place = new Gson().fromJson(shadowOf(places).getResultIntent().getStringExtra("extras"), GooglePlace.class);
        assertEquals("Central Market", place.getPlaceName());
        assertEquals(101.6953, place.geometry.location.lng, 1e-9);
        assertTrue(places.isFinishing());
    }

    @Test
    public void composerSendsNothingWhenEmptyOrWithoutAppToken() throws Exception {
        launch();
        PostWallActivity post = Robolectric.buildActivity(PostWallActivity.class).setup().get();
        EditText message = (EditText) post.findViewById(IdRes.message);
        post.findViewById(IdRes.submit).performClick();
        // An empty message is refused with an error on the field itself.
        assertEquals(post.getString(StringIds.post_empty), message.getError().toString());

        message.setText("Without a token");
        // The server's post list is snapshotted, to show afterwards that nothing was added.
        String before = WallTest.serverPosts().toString();
        post.findViewById(IdRes.submit).performClick();
        AppTestSupport.settle(300);
        // Without a token the composer stays open, shows no progress dialog and starts no upload.
        assertFalse(post.isFinishing() || post.progressDialog.isShowing());
        assertNull(shadowOf(post).getNextStartedService());
        // The app's own refusal is shown; a request sent and refused would show the server's.
        assertEquals("Require user login to perform this action",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(before, WallTest.serverPosts().toString());
    }

    // ---- helpers

    /** Gives the picker's result to the composer as the system would, and returns it. */
    private static Intent returnResult(Activity composer, Activity picker) {
        // The picker must already have finished with a result before that result is delivered.
        assertTrue(picker.isFinishing());
        // The picker's launch intent serves as the request the result answers.
        shadowOf(composer).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shadowOf(picker).getResultIntent();
    }

    private void startUpload(String postId, File... files) {
        // The list keeps the argument order, and the upload sends the photos in that order.
        ArrayList<String> paths = Arrays.stream(files).map(File::getPath).collect(Collectors.toCollection(ArrayList::new));
        Intent intent = new Intent(app, UploadService.class).putExtra("postId", postId).putStringArrayListExtra("extras", paths);
        // Robolectric records started services without running them, so the service is created and
        // started directly with start ID 1.
        Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
    }

    private Notification notification() {
        // The upload's status is read from the notification with ID 8888.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8888);
    }

    private boolean notificationSays(int stringId) {
        // String.valueOf turns the notification text into a String for comparison, or into "null"
        // when no text is set.
        return notification() != null && app.getString(stringId).equals(String.valueOf(notification().extras.get(Notification.EXTRA_TEXT)));
    }

    /** A JPEG whose left half is red and right half blue. */
    private File jpeg(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // After the whole bitmap is filled blue, clipping to the left half limits the red fill to
        // that half.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // The image is written as JPEG at quality 95.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    private static Exception resize(File file) {
        // One-element arrays let the callback lambda set values that the caller can read.
        final Exception[] result = new Exception[1];
        final boolean[] done = new boolean[1];
        new ImageResizeTask(file.getPath(), e -> {
            result[0] = e;
            done[0] = true;
        }).execute();
        // The task reports through its callback, so the test polls until the callback has run.
        waitFor("the resize", () -> done[0]);
        return result[0];
    }

    /** "WIDTHxHEIGHT" of the image at the URL. */
    private static String size(String url) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the header is read, and the dimensions come from
        // outWidth and outHeight; this works for both http and file URLs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new URL(url).openStream(), null, options);
        return options.outWidth + "x" + options.outHeight;
    }
}

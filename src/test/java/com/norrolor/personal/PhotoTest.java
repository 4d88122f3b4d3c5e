/*
 * Robolectric tests of photos. The first test walks from a photo post on the wall to its album
 * grid, then to the paging viewer, checking titles, captions and the tap that hides and shows the
 * chrome. The second test measures a ScaleImageView nested in layouts when only its height is
 * bounded. tap sends a down and an up event and then lets queued work run.
 */
package com.norrolor.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolor.personal.widget.ScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Test
    public void aPhotoPostOpensItsAlbumAndAPhotoOpensThePagerWithCaptions() {
        MainActivity main = AppTestSupport.launch().get();
        View card = WallTest.card(WallTest.wall(main), "Street food night");
        assertEquals("2 Photos", ((TextView) card.findViewById(IdRes.albumName)).getText().toString());
        final ImageView cover = (ImageView) card.findViewById(IdRes.image);
        // The cover loads in the background, so the test polls until a drawable is set.
        AppTestSupport.waitFor("the cover", () -> cover.getDrawable() != null);

        card.findViewById(IdRes.extra_content).performClick();
        PhotoAlbumDetailActivity album = AppTestSupport.openNext(main, PhotoAlbumDetailActivity.class).get();
        assertEquals("Street food night", album.getSupportActionBar().getTitle().toString());
        GridView grid = (GridView) album.findViewById(IdRes.gridView1);
        assertEquals(2, grid.getAdapter().getCount());

        // Grid position 1 is the second photo, so the viewer opens on "2 of 2" with that photo's
        // caption.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        final ViewPagerActivity pager = AppTestSupport.openNext(album, ViewPagerActivity.class).get();
        TextView caption = (TextView) pager.findViewById(IdRes.description);
        assertEquals("2 of 2", pager.getSupportActionBar().getTitle().toString());
        assertEquals("Satay", caption.getText().toString());

        ViewPager viewPager = (ViewPager) pager.findViewById(IdRes.pager);
        viewPager.setCurrentItem(0);
        // Settling lets the page change update the title and caption.
        AppTestSupport.settle(500);
        assertEquals("1 of 2", pager.getSupportActionBar().getTitle().toString());
        assertEquals("Noodles", caption.getText().toString());

        final ImageView photo = (ImageView) viewPager.getChildAt(0);
        AppTestSupport.waitFor("the photo", () -> photo.getDrawable() != null);
        // The first tap hides the action bar and caption; the second shows them again.
        tap(photo);
        assertFalse(pager.getSupportActionBar().isShowing());
        assertEquals(View.GONE, caption.getVisibility());
        tap(photo);
        assertTrue(pager.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, caption.getVisibility());
    }

    @Test
    public void aPhotoSizedByHeightMeasuresInAnyLayout() {
        Context context = RuntimeEnvironment.getApplication();
        ScaleImageView photo = new ScaleImageView(context);
        photo.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        LinearLayout row = new LinearLayout(context);
        row.addView(photo);
        new FrameLayout(context).addView(row);
        // Width is unspecified and height is at most 600. Keeping the bitmap's 400:300 ratio at
        // height 600 gives a width of 400 × 600 / 300 = 800.
        photo.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        assertEquals(800, photo.getMeasuredWidth());
    }

    /**
     * The down and up are at the same point, 50 ms apart. The 500 ms settle lets any delayed tap
     * handling run before the caller asserts.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        AppTestSupport.settle(500);
    }
}

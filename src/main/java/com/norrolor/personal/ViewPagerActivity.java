/*
 * Reads the album from the intent as JSON under "photos" and the start index under "position", 0
 * when absent, and fills a PhotoPagerAdapter with it. PhotoPageChangeListener keeps the title and
 * caption in step with the page, writing the caption through setCaption.
 */
package com.norrolor.personal;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norrolor.personal.model.Photo;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen pager over an album's photos, with the photo's caption below. A tap on a photo shows
 * or hides the action bar and caption.
 */
public final class ViewPagerActivity extends BaseActivity {
	final PhotoViewAttacher.OnViewTapListener viewTapListener = new ViewPagerTapListener(this);
	PhotoPagerAdapter pagerAdapter;
	TextView captionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.gallery_view);
		captionView = (TextView) findViewById(IdRes.description);

		// PhotoListTypeToken gives Gson the full generic list type, so the elements are built as
		// Photo objects.
		ArrayList<Photo> photos = new Gson().fromJson(getIntent().getStringExtra("photos"),
				new PhotoListTypeToken(this).getType());
		pagerAdapter = new PhotoPagerAdapter(this, photos);

		ViewPager pager = (ViewPager) findViewById(IdRes.pager);
		pager.setAdapter(pagerAdapter);
		PhotoPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);
		pager.setOnPageChangeListener(pageChangeListener);

		int position = getIntent().getIntExtra("position", 0);
		// Set before the listener call below, so the pager already shows the page whose caption is
		// set.
		pager.setCurrentItem(position);
		// The pager reports no change for the page it opens on, so its title and caption are set
		// here.
		pageChangeListener.onPageSelected(position);
	}

	/**
	 * Called from the page-change listener; the text shown is whatever string it passes.
	 */
	final void setCaption(String caption) {
		captionView.setText(caption);
	}
}

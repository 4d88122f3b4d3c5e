/*
 * Fills the two hooks it overrides. initViews copies server and look settings from string
 * resources into AppSettings and sets up the shared ImageLoader. onAccountReady opens MainActivity
 * and finishes itself, so Back does not return to the splash.
 */
package com.norrolor.personal;

import android.content.Intent;

import com.norrolor.android.MagickImageDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Launcher: applies the server settings, sets up image loading, and opens the main screen once the
 * device is registered.
 */
public final class SplashActivity extends BaseSplashActivity {

	@Override
	protected void initViews() {
		// Every api/ URL is built from these when its class is first used, so they are set first.
		AppSettings.setServerRoot(getString(R.string.server_root));
		// The base URL comes from the same server_root resource as the server root.
		AppSettings.setBaseUrl(getString(R.string.server_root));
		AppSettings.setAppPath(getString(R.string.app_path));
		AppSettings.setApiVersion(getString(R.string.api_version));
		AppSettings.setAppKey(getString(R.string.app_key));
		AppSettings.setTintColor(getString(R.string.tint_color));
		AppSettings.setShortLink(getString(R.string.short_link));
		AppSettings.setMapsHost(getString(R.string.maps_host));

		// Memory and disk caching become the default for every later display call that passes no
		// options of its own.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// MagickImageDecoder decodes every image the loader shows. The loader must be initialised
		// before any image is displayed, which is why this runs at launch.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.imageDecoder(new MagickImageDecoder())
				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void onAccountReady() {
		Intent intent = new Intent(this, MainActivity.class);
		// Push extras of the launch go on to the main screen, which shows their dialog.
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
		// Finished right after the start, so the splash is not left under the main screen.
		finish();
	}
}
